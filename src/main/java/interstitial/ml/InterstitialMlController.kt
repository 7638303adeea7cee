/*
 * Turns locally collected ML events into a request to the interstitial ML endpoint and, when the
 * server accepts it, forces a config refetch so the interstitial delay can change.
 * updateInterDelay is the entry point: it checks identifiers and events, then sends an MlRequest
 * built with both JSON contributors. Any non-success result is reported to the delay reporter as
 * ERR_PERSONALIZATION. Only a Success result reaches updateConfig, which raises the shared
 * updating flag and reports the config request before fetching.
 */
package interstitial.ml

import android.content.Context
import analytics.MlEventsProvider
import app.viewbinding.hasText
import com.lorrafen.web.utils.HostUtils
import config.ConfigRepository
import download.DownloadResult
import identification.Identification
import interstitial2.DelayState
import interstitial2.InterstitialDelayReporter
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.AdsRequestManager
import network.sendRequest
import app.interstitial3.InterstitialAdUnit.Companion.EASY_INTER as EasyInterLog

internal class InterstitialMlControllerImpl(
    private val context: Context,
    private val configRepository: ConfigRepository,
    private val identityProvider: Identification,
    private val eventsRepository: MlEventsProvider,
    private val requestSender: AdsRequestManager,
    private val externalIds: ExternalIdsContributor,
    private val systemInfo: SystemInfoContributor,
    val stateTracker: InterstitialDelayReporter
) {
    /**
     * Public, so other code can read it; updateConfig sets it before fetching and clears it only
     * when the fetch reports no change or throws, so after a changed config it is left true here.
     */
    val updating = AtomicBoolean(false)

    suspend fun updateInterDelay(): Unit = withContext(Dispatchers.IO) {
        // The update is skipped only when all three identifiers are missing: an empty euid and no
        // text in both the advertising and installation ids. Any single one is enough to proceed.
        if (identityProvider.getEuid().isEmpty()
            && !hasText(externalIds.ids.advertisingId)
            && !hasText(externalIds.ids.firebaseInstanceId)) {
            EasyInterLog.log(Level.CONFIG) { "[ML] Skip update inter delay. There are no available IDs" }
            return@withContext
        }

        val ads = eventsRepository.getMlEvents()
        if (ads.isEmpty()) {
            EasyInterLog.log(Level.CONFIG) { "[ML] Skip update inter delay. Empty events list (no consent or ml flags)" }
            return@withContext
        }

        EasyInterLog.log(Level.CONFIG) { "[ML] sending ML request. events: ${ads.size}" }
        when (val result = withContext(Dispatchers.IO) {
            requestSender.sendRequest(
                MlRequest(
                    url = HostUtils.getInterstitialMlUrl(context),
                    easyAppId = identityProvider.getGoogleAdId(),
                    euid = identityProvider.getEuid(),
                    events = @Suppress("UNCHECKED_CAST") (ads as List<Pair<String, Int>>),
                    contributors = listOf(externalIds, systemInfo)
                )
            )
        }) {
            is DownloadResult.Failure -> {
                EasyInterLog.log(Level.CONFIG) { "[ML] ML request error: ${result.message}" }
                // Both failure kinds report the same state with null extras, so the reporter
                // cannot tell an HTTP error from an exception.
                stateTracker.reportDelay(DelayState.ERR_PERSONALIZATION, null, null)
            }
            is DownloadResult.DownloadException -> {
                EasyInterLog.log(Level.CONFIG) { "[ML] ML request exception: ${result.error.message}" }
                stateTracker.reportDelay(DelayState.ERR_PERSONALIZATION, null, null)
            }
            is DownloadResult.Success -> {
                // Only an accepted request triggers the config refetch; the ML response carries no
                // data to read.
                updateConfig()
            }
        }
    }

    suspend fun updateConfig() = withContext(Dispatchers.IO) {
        EasyInterLog.log(Level.CONFIG) { "[ML] ML request success. Request config..." }
        runCatching {
            updating.set(true)
            stateTracker.reportConfigRequested()
            // A false result means the config did not change, so the updating flag is cleared and
            // the same state is reported. The request is forced (Config reads the force from its second
            // parameter): a plain one is refused once the session's config has come, which it always has.
            if (!configRepository.fetchConfig(true, true)) {
                updating.set(false)
                stateTracker.reportDelay(DelayState.STATE_SAME, null, null)
                EasyInterLog.log(Level.CONFIG) { "[ML] Config is up-to-date" }
            }
        }.onFailure { err ->
            updating.set(false)
            // Any throw from reportConfigRequested or fetchConfig lands here, and the flag is
            // cleared so a failed fetch does not leave it set.
            stateTracker.reportDelay(DelayState.ERR_CONFIG, null, null)
            EasyInterLog.log(Level.WARNING) { "[ML] Config update failed: ${err.message}" }
        }
    }
}
