package app.mediation.rewarded

import android.app.Activity
import app.cyvonor.ControllerAttemptTracker
import app.impression.ImpressionId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import mediator.MediatorBase

/**
 * Adds the show call to MediatorBase for rewarded ads.
 */
interface RewardedMediator : MediatorBase {
    /**
     * Suspends until the show attempt ends. A null result is allowed and is distinct from
     * RewardedResult.Failure.
     */
    suspend fun showRewarded(
        activity: Activity,
        params: RewardedMediatorParams,
        impressionId: ImpressionId,
        attemptTracker: ControllerAttemptTracker
    ): RewardedResult?

    /** Emits when the mediator behind this one changes (the proxy swaps its network's manager); none by default. */
    fun getStateFlow(): Flow<Unit> = emptyFlow()
}
