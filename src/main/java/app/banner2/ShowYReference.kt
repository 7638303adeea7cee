package app.banner2

/**
 * Function reference to [BannerController.startLoadCycle].
 */
class ShowYReference(private val receiver: BannerController) : () -> Unit {
    /**
     * Delegates straight to startLoadCycle with no extra checks.
     */
    override fun invoke() {
        receiver.startLoadCycle()
    }
}
