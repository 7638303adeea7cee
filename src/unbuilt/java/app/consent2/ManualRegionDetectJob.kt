package app.consent2

import consent.applies.ConsentMode
import consent.module.ConsentModule
import java.util.logging.Level

internal class ManualRegionDetectJob(
    private val manager: ConsentManagerImpl
) {
    fun run(bool: Boolean) {
        val detector = manager.regionDetector
        // Runs only in manual mode; the callback acts only if the source has since turned to
        // server.
        if (detector.getRegionSource() == ConsentMode.MANUAL) {
            val logWrapper = ConsentModule.logWrapper()
            if (logWrapper.enabled) {
                logWrapper.logger.log(Level.FINE) { "[ConsentManager] Internet connection restored. Detect region" }
            }
            jy.a_2.d(detector.buildAppliesFlow(), null, { ignored ->
                if (detector.getRegionSource() == ConsentMode.SERVER) {
                    val isNonPersonalized = manager.isNonPersonalized()
                    // A non-personalized user is rejected silently instead of having identifiers
                    // updated.
                    if (isNonPersonalized) {
                        manager.rejectSilently()
                    } else {
                        manager.updateIdentifiers()
                    }
                }
            }, 1)
        }
    }
}
