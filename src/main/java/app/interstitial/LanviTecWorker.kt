package app.interstitial

/** Restarts the controller's load cycle after a cross-promo ad. */
internal class LanviTecWorker(private val controller: InterstitialControllerImpl) {
    /**
     * Reads the controller's own pool each time rather than holding one.
     */
    suspend fun run() {
        val cycle = controller.loadCycleController
        InterstitialControllerImpl.reloadLoadCycle(controller, cycle)
    }
}
