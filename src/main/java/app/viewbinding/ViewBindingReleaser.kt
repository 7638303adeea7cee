/*
 * When the observed owner is destroyed, unregisters itself, passes any cached binding to
 * onBindingDestroyed, then clears the cache, so the next read builds a fresh binding from the
 * current view.
 */
package app.viewbinding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

internal class ViewBindingReleaser<T : ViewBinding>(
    private val lifecycleOwner: LifecycleOwner,
    private val bindingProperty: ViewBindingProperty<T>
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)

        bindingProperty.binding?.let { binding ->
            bindingProperty.onBindingDestroyed?.invoke(binding)
        }
        bindingProperty.binding = null
    }
}
