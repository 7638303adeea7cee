package app.ads.ironsource

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * Default no-op callbacks so subclasses override only what they use; leaving the application is
 * final and always ignored.
 */
open class BannerListenerBase : ISDemandOnlyBannerListener {

    /**
     * Invoked every time banner ad left application.
     */
    final override fun onBannerAdLeftApplication(instanceId: String) {
        // Empty
    }

    /**
     * Invoked when banner is clicked.
     */
    override fun onBannerAdClicked(instanceId: String) {
        // Empty
    }

    override fun onBannerAdLoadFailed(instanceId: String, e: IronSourceError?) {
        // Empty
    }

    /**
     * Invoked when banner ad is displayed.
     */
    override fun onBannerAdShown(instanceId: String) {
        // Empty
    }

    /**
     * Invoked when banner ad is loaded successfully.
     */
    override fun onBannerAdLoaded(instanceId: String) {
        // Empty
    }
}
