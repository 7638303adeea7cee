/*
 * Relays IronSource show-phase callbacks for one instance to the owning IronSourceInterstitial as
 * numbered transitions: opened 3, show failed 4, clicked 5, closed 6.
 */
package network.ironsource

import ads.ironsource.InterstitialListenerBase
import com.ironsource.mediationsdk.logger.IronSourceError

internal class InterstitialAdListener2(
    private val owner: IronSourceInterstitial,
    instanceId: String
) : InterstitialListenerBase(instanceId) {

    override fun onInterstitialAdClicked(instanceId: String) {
        owner.transition(5)
    }

    override fun onInterstitialAdClosed(instanceId: String) {
        owner.transition(6)
    }

    override fun onInterstitialAdOpened(instanceId: String) {
        owner.transition(3)
    }

    /**
     * The IronSourceError is not passed on; the owner only receives transition 4.
     */
    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
        owner.transition(4)
    }
}
