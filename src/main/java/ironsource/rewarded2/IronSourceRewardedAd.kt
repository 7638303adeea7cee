/*
 * Wraps a loaded IronSource demand-only rewarded video instance so that the shared rewarded base
 * class can show and track it. Construction registers a listener with the shared router. The
 * router passes the SDK playback callbacks for this instance to that listener, which turns them
 * into state transitions on this ad, and destroy unregisters it. The SDK show call is made only
 * after the base class accepts the show request.
 */
package ironsource.rewarded2

import android.app.Activity
import ads.ironsource.IronSourceListenerRouter
import app.impression.BaseAdInfo
import app.rewarded.RewardedEventTracker
import app.session.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.ironsource.mediationsdk.IronSource

internal class IronSourceRewardedAd(
    adInfo: BaseAdInfo,
    eventTracker: RewardedEventTracker,
    sessionTracker: SessionTracker,
    private val instanceId: String,
) : RewardedImpl(adInfo, eventTracker, sessionTracker) {

    /**
     * The listener holds this ad and the instance id, so router callbacks for the instance reach
     * this object.
     */
    private val listener: IronSourceRewardedListener = IronSourceRewardedListener(this, instanceId)

    init {
        IronSourceListenerRouter.rewardedVideoListeners.add(listener)
    }

    override fun destroy() {
        // The listener is removed before super.destroy, so SDK callbacks can no longer drive
        // transitions on an ad that has been torn down.
        IronSourceListenerRouter.rewardedVideoListeners.remove(listener)
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // The result is false if the base class rejects the show, or if the SDK reports no
        // available video for the instance; in that second case the base class has already
        // accepted the show.
        if (super.show(activity, placement)) {
            if (IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)) {
                IronSource.showISDemandOnlyRewardedVideo(instanceId)
                return true
            }
        }
        return false
    }
}
