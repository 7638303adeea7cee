/*
 * Re-runs region detection while the detector's region source is MANUAL, and reacts only when the
 * source afterwards reads SERVER. The log text ties this run to a restored internet connection.
 */
package app.consent2

import consent.applies.ConsentMode
import consent.module.ConsentModule
import io.reactivex.rxkotlin.subscribeBy
import java.util.logging.Level

internal class ManualRegionDetectJob(
    private val manager: ConsentManagerImpl
) {
    fun run(bool: Boolean) {
        val detector = manager.consentRegionDetector
        if (detector.regionSource == ConsentMode.MANUAL) {
            val logWrapper = ConsentModule.logWrapper()
            if (logWrapper.enabled) {
                logWrapper.logger.log(Level.FINE) { "[ConsentManager] Internet connection restored. Detect region" }
            }
            // Errors are only logged. On success, the source is checked again, and the manager
            // acts only when it now reads SERVER.
            detector.buildAppliesFlow().subscribeBy(onError = { error ->
                if (logWrapper.enabled) {
                    logWrapper.logger.log(Level.FINE) { "[ConsentManager] Detect region failed: $error" }
                }
            }, onSuccess = { ignored ->
                if (detector.regionSource == ConsentMode.SERVER) {
                    // When isNpaByAgate returns true, silentReject is called; otherwise the
                    // identification ids are updated.
                    val isNonPersonalized = manager.isNpaByAgate()
                    if (isNonPersonalized) {
                        manager.silentReject()
                    } else {
                        manager.updateIdentificationIds()
                    }
                }
            })
        }
    }
}
