/*
 * Runs when a pending refresh is cancelled. It logs a warning and clears the manager's stored
 * continuation, but only if that continuation is still this one.
 */
package app.agate

import agate.AgateApi
import consent.module.ConsentModule
import kotlinx.coroutines.CancellableContinuation
import java.util.logging.Level

internal class RefreshCanceledHandler<T>(
    private val manager: AgateApi,
    private val continuation: CancellableContinuation<T>
) : Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        ConsentModule.instance.log(Level.WARNING) { "[Agate] refreshState canceled." }

        // compareAndSet leaves in place a continuation that a newer refresh has stored.
        manager._continuation.compareAndSet(continuation, null)
    }
}
