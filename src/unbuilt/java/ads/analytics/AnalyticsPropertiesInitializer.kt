/*
 * Reads the stored mediation config once in a coroutine and records its network's name as the
 * "mediation" analytics parameter. restoreLatest launches this work on the supplied scope. If
 * reading fails, the default mediation mode is logged and used instead.
 */
package ads.analytics

import analytics.FullAnalytics
import logging.AdsLog
import app.mediation.MediationConfigDeserializer
import com.lorrafen.ads.MediationSdkConfig
import config.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class AnalyticsPropertiesInitializer(
    private val analytics: FullAnalytics,
    private val scope: CoroutineScope
) {

    private var job: Job? = null

    /**
     * Each call launches a new job and overwrites the stored reference with it.
     */
    fun restoreLatest() {
        job = scope.launch { restoreLatestMediation() }
    }

    // falls back to the default mediation config when the stored one can't be read
    private suspend fun restoreLatestMediation() {
        val mediationConfig = runCatching {
            // Suspends until the observed config flow emits, then uses only that first value.
            Config.getInstance().observe(MediationConfigDeserializer(), true).first()
        }.getOrElse {
            AdsLog.info {
                "Failed to restore mediation config, use fallback [${MediationSdkConfig.defaultMode.network.networkName}]"
            }
            MediationSdkConfig.defaultMode
        }

        analytics.putParam(mediationConfig.network.networkName, "mediation")
    }

}
