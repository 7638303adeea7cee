/*
 * Turns the callback-style adid read into a coroutine result by resuming the waiting continuation
 * once with the adid, which may be null.
 */
package app.adjust

import com.adjust.sdk.OnAdidReadListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AdidReadListener(
    private val continuation: CancellableContinuation<String?>
): OnAdidReadListener {
    override fun onAdidRead(adid: String?) {
        if (continuation.isActive) continuation.resume(adid)
    }
}
