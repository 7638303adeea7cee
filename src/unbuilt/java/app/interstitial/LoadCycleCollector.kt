package app.interstitial

/** Emits null into the controller's state holder. */
internal class LoadCycleCollector(private val controller: InterstitialControllerImpl) {
    /**
     * A null emission clears the state holder's value for its collectors.
     */
    suspend fun run() {
        controller.stateHolder.emit(null)
    }
}
