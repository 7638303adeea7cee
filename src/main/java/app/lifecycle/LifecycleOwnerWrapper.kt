/*
 * Exposes an OwnerLifecycle as a LifecycleOwner, so its adjusted state reaches lifecycle-aware
 * consumers.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifecycleOwnerWrapper(
    private val ownerLifecycle: OwnerLifecycle
) : LifecycleOwner {
    override fun getLifecycle(): Lifecycle = ownerLifecycle
}
