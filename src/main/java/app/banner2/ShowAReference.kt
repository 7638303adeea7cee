package app.banner2

/**
 * Function reference to [BannerController.startPrecachePostBid].
 */
class ShowAReference(private val receiver: BannerController) : () -> Unit {
    /**
     * Delegates straight to startPrecachePostBid with no extra checks.
     */
    override fun invoke() {
        receiver.startPrecachePostBid()
    }
}
