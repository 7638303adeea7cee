package app.banner2

/**
 * Function reference to [BannerController.showBanner].
 */
class ShowYReference(private val receiver: BannerController) : () -> Unit {
    /**
     * Delegates straight to showBanner with no extra checks.
     */
    override fun invoke() {
        receiver.showBanner()
    }
}
