package app.ads.ironsource

/**
 * Click and show callbacks become state transitions 2 and 1 on the banner.
 */
internal class IronSourceBannerEvents(
    private val banner: IronSourceBannerAd,
) : BannerListenerBase() {

    /**
     * Invoked when banner is clicked.
     */
    override fun onBannerAdClicked(instanceId: String) {
        banner.tryTransition(2)
    }

    /**
     * Invoked when banner is displayed.
     */
    override fun onBannerAdShown(instanceId: String) {
        banner.tryTransition(1)
    }
}
