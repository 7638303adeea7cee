/*
 * Handles mediator-ad show events for the RewardedControllerImpl held as receiver. Event 3 counts
 * an impression, reports the ad info with the mediator's network and emits it to cacheEvents.
 * Events 1, 4 and 7 drop the held mediator ad and launch InterClosedHandler. Event 8 counts only
 * while no mediator ad is held. Every event reaches loadState.onAdEvent except 8 while an ad is
 * held, and only events outside these cases update currentAdInfo.
 */
package ads.rewarded2

import android.os.Bundle
import app.coroutines2.AppScopes
import app.event.EventImpl
import kotlinx.coroutines.launch

class ShowEventHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.r_2(arity, receiver, owner, name, signature, flags), (AdResult, Int) -> Unit {

    override fun invoke(ad: AdResult, event: Int) {
        // A receiver of any other type makes this cast throw ClassCastException.
        val receiver = this.receiver as RewardedControllerImpl
        val rewardedAdapter = receiver.rewardedEvents
        val loadState = receiver.loadState
        when (event) {
            3 -> {
                // The counter is incremented before the check, so the 5th impression reads 5 and
                // dispatches "ad_5rewarded"; any count other than 5, 10 or 30 gives null and skips
                // the dispatch.
                receiver.retryTimer.rewardedImpressions++
                when (receiver.retryTimer.rewardedImpressions) {
                    5 -> "ad_5rewarded"
                    10 -> "ad_10rewarded"
                    30 -> "ad_30rewarded"
                    else -> null
                }?.also { eventName ->
                    EventImpl(Bundle(), eventName, false, false).dispatch(rewardedAdapter.clock)
                }
                val result = ad.adInfo
                rewardedAdapter.send(result, receiver.placementConfig.mediatorConfig.mediator.adNetwork)
                AppScopes.scope.launch { EmitImpressionCoroutine(receiver.cacheEvents, ad).invoke() }
                loadState.onAdEvent(event)
                // Returning here keeps impressions from reaching the currentAdInfo update at the
                // bottom.
                return
            }
            1, 4, 7 -> {
                receiver.setMediatorAd(null)
                loadState.onAdEvent(event)
                AppScopes.scope.launch { InterClosedHandler(receiver).invoke() }
                return
            }
            8 -> {
                // only reported while no mediator ad is held
                if (receiver.getMediatorAd() == null) {
                    loadState.onAdEvent(event)
                }
                return
            }
        }
        loadState.onAdEvent(event)
        receiver.currentAdInfo.value = ad.adInfo
    }

}
