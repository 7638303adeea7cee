package app.interstitial

/** Reacts to published interstitial states: enables on SHOWN, drops the job on CLICKED, disables otherwise. */
class StateFixContinuation(private val stateFix: InterstitialStateFix) {
    suspend operator fun invoke(state: Int) {
        when (state) {
            2 -> stateFix.enable()
            3 -> {
                // Cancels and clears the job without calling disable, so the fix stays enabled
                // after a click.
                stateFix.timerJob?.cancel()
                stateFix.timerJob = null
            }
            // Codes 6 and 7 are never published by InterstitialCallbackController, which only
            // emits 0 to 4.
            4, 6, 7 -> stateFix.disable()
        }
    }
}
