/*
 * Acts as an Rx function whose behaviour is chosen by an integer fixed at construction. On each
 * call, the target is cast to the type that branch needs.
 */
package app.consent2

import app.consent.sync.SyncEventObserver
import consent.applies.AppliesResult
import consent.applies.ConsentRegion
import io.reactivex.functions.Function

// Kind 0 tells whether the consent region is EU; any other kind forwards the input to the sync observer.
private class RegionCheckFunction(
    private val target: Any,
    private val kind: Int
) : Function<Any, Any> {
    override fun apply(input: Any): Any = when (kind) {
        0 -> {
            val manager = target as ConsentManagerImpl
            // A successful request answers from its own region data. While the state is idle,
            // loading or failed, the answer falls back to the detector's getRegion result.
            when (val state = manager.consentRegionDetector.stateHolder.value) {
                AppliesResult.Idle, AppliesResult.Loading, is AppliesResult.RequestFailed ->
                    manager.consentRegionDetector.getRegion() == ConsentRegion.EU

                is AppliesResult.RequestSuccessful ->
                    state.data.region == ConsentRegion.EU

                else -> throw NoWhenBranchMatchedException()
            }
        }
        else -> {
            // Any non-zero kind requires target to be a SyncEventObserver and input to be a Pair;
            // otherwise the casts throw ClassCastException.
            val manager = target as SyncEventObserver
            manager.invoke(input as Pair<*, *>)
        }
    }
}
