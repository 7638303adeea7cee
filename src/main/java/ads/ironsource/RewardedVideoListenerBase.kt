/*
 * Supplies empty bodies for the seven demand-only rewarded video callbacks of
 * ISDemandOnlyRewardedVideoListener, so a subclass tied to one instanceId overrides only the
 * events it handles. Each callback also receives an instanceId argument, which this base never
 * compares with the stored one.
 */
package ads.ironsource

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

abstract class RewardedVideoListenerBase(val instanceId: String) :
    ISDemandOnlyRewardedVideoListener {
    override fun onRewardedVideoAdRewarded(instanceId: String) {

    }

    override fun onRewardedVideoAdClicked(instanceId: String) {

    }

    override fun onRewardedVideoAdClosed(instanceId: String) {

    }

    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {

    }

    override fun onRewardedVideoAdShowFailed(
        instanceId: String,
        error: IronSourceError
    ) {

    }

    override fun onRewardedVideoAdOpened(instanceId: String) {

    }

    override fun onRewardedVideoAdLoadFailed(
        instanceId: String,
        error: IronSourceError
    ) {

    }
}
