package app.banner2

/**
 * Function reference to [BannerController.showNextBanner].
 */
class ShowAReference(private val receiver: BannerController) : () -> Unit {
    /**
     * Delegates straight to showNextBanner with no extra checks.
     */
    override fun invoke() {
        receiver.showNextBanner()
    }
}
