/*
 * One Function1 handles three jobs chosen by type, casting payload to the class each branch
 * expects. It reads the easy-consent state, takes a Pair snapshot of analytics consent state with
 * its list info, or ends a CompletableJob. A mismatched payload throws ClassCastException.
 */
package app.consent2

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.cancel
import app.consent.sync.SyncManagerImpl

class SwitchFunction(private val payload: Any?, private val type: Int) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {

        when (type) {
            0 -> {
                with(payload as ConsentManagerImpl) {
                    return easyConsent.state
                }
            }
            1 -> {
                with(payload as SyncManagerImpl) {
                    return Pair(
                            consentManager.analyticsConsent.state,
                            consentManager.analyticsConsent.getAnalyticsListInfo()
                    )
                }
            }

            else -> {

                // Here p1 is the engine job's failure cause. A non-null cause cancels this job
                // with it, a null cause completes the job normally, and the result is always Unit.
                val coro = (payload as CompletableJob)
                val throwable = p1 as Throwable?
                when {
                    throwable != null -> {
                        tw.j0_2.a.i("Cancelling request because engine Job failed with error: $throwable")
                        coro.cancel("Engine failed", throwable)
                    }
                    else -> {
                        tw.j0_2.a.i("Cancelling request because engine Job completed")
                        coro.complete()
                    }
                }
                return Unit

            }
        }
    }


}
