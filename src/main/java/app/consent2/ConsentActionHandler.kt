/*
 * Handles three kinds of callbacks selected by kind. Kind 0 logs a region-change analytics event.
 * Kind 1 forwards a forced-post sync event. Any other kind completes a job, either normally or
 * with the received error.
 */
package app.consent2

import app.consent.sync.SyncManagerImpl
import app.consent.sync.SyncEvent
import com.lorrafen.analytics.event.Event
import consent.applies.ConsentRegion
import jobs.JobHolder
import kotlinx.coroutines.CompletableJob

/** Обработчики действий при изменении согласия и статуса sync. */
internal class ConsentActionHandler(private val kind: Int, private val target: Any?) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                val manager = this.target as ConsentManagerImpl
                // p1 must be a Pair of two ConsentRegion values (old, new). Any other shape makes
                // these casts throw ClassCastException.
                val regions = p1 as Pair<*, *>
                val oldRegion = regions.first as ConsentRegion
                val newRegion = regions.second as ConsentRegion
                val logger = manager.analyticsLogger
                val builder = Event.Builder("gdpr_applies_changed", false, false)
                // The builder is filled with common, session and then consent parameters before
                // the state value is added.
                logger.commonParams.onEvent(builder)
                logger.sessionParams.onEvent(builder)
                logger.consentParams.onEvent(builder)
                // The value is the string forms of the two ids joined together. For example, ids 1
                // and 2 give "12", so the order of the pair matters.
                builder.putValue("" + oldRegion.id + newRegion.id, "state")
                logger.analytics.track(builder.build())
            }
            // This kind ignores p1 entirely.
            1 -> {
                "[Sync] POST_FORCE consent change detected".logConfig()
                (this.target as SyncManagerImpl).scope.dispatch(SyncEvent.PostForceReceived)
            }
            else -> {
                ((this.target as JobHolder).job as CompletableJob).run {
                    (p1 as Throwable?).let { err ->
                        if (err == null) {
                            // A null throwable is treated as success. A non-null one fails the job
                            // with that same error.
                            complete()
                        } else {
                            completeExceptionally(err)
                        }
                    }
                }
            }
        }
    }

}
