/*
 * Predicate that decides whether a sync attempt proceeds. It returns false, logs, and dispatches
 * SyncSkipped when the attempt's DTO equals the previous one and the published state does not
 * force a sync.
 */
package app.consent.sync

import consent.module.ConsentModule
import java.util.logging.Level
import kotlin.jvm.internal.Ref

internal class SyncAttemptChecker(
    private val previous: Ref.ObjectRef<SyncManagerImpl.SyncAttempt?>,
    private val owner: SyncManagerImpl
) : Function1<SyncManagerImpl.SyncAttempt, Boolean> {
    override fun invoke(nextAttempt: SyncManagerImpl.SyncAttempt): Boolean =
        with(owner.scope) {
            val isSameDto = previous.element.let { it != null && it.dto == nextAttempt.dto }
            // previous is replaced before the decision, so each attempt is compared with the one
            // just before it, whether that one was skipped or not. The first attempt, with
            // previous null, always proceeds.
            previous.element = nextAttempt
            val shouldSkip =
                isSameDto && !publishedState.value.shouldSync
            if (shouldSkip) {
                val logger = ConsentModule.instance
                if (logger.enabled) {
                    logger.javaLogger.log(Level.CONFIG, "[Sync] consent state unchanged, sync skipped")
                }
                // The reducer raises appliedGeneration to this generation if it is higher, which
                // closes the pending gap.
                dispatch(SyncEvent.SyncSkipped(nextAttempt.generation))
            }
            !shouldSkip
        }
}
