/*
 * Turns the enabled-state callback into a coroutine result, resuming the waiting continuation only
 * while it is still active.
 */
package app.adjust

import com.adjust.sdk.OnIsEnabledListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class IsEnabledListener(
    private val continuation: CancellableContinuation<Boolean>
) : OnIsEnabledListener {
    override fun onIsEnabledRead(isEnabled: Boolean) {
        if (continuation.isActive) continuation.resume(isEnabled)
    }
}
