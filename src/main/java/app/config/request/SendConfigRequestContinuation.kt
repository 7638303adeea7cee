/*
 * Runs one config fetch for a ConfigRequestManager and applies the result. The fetch runs on the
 * IO dispatcher with the eTag and sandbox id read from prefs. A thrown error is logged and
 * rethrown, and the cold-start flag is cleared either way. A reply other than Success yields
 * NoChange. A Success goes through settings.configUpdate, after which the p_conf_id extra is set
 * or removed, and an ad_config_changed event is sent when the ad config changed.
 */
package app.config.request

import android.os.Bundle
import android.os.SystemClock
import adconfig.ReportFlag
import config.settings.ConfigResult as SettingsConfigResult
import com.google.gson.JsonElement
import app.abtest2.AbTestParams
import app.event.EventImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import network2.MetricsReporter
import request.ConfigTrigger

/** The config server's address: the setting `config.server.url` (a system property), else the program's server. */
internal fun configServerUrl(): String = System.getProperty("config.server.url") ?: "https://config-service.example"

internal suspend fun ConfigRequestManager.sendConfigRequest(
    metricsReporter: MetricsReporter?,
    extraParams: Map<String, JsonElement>?,
    suppressFlag: Boolean,
    abTestParams: AbTestParams?,
    forceRefresh: Boolean
): SettingsConfigResult =
    withContext(Dispatchers.Default) {
        val sendMetrics = metricsReporter?.sendMetrics(extraParams)
        val metrics = metricsReporter?.metrics

        // elapsedRealtime is monotonic, so wall-clock changes do not shift this start mark.
        val startTime = SystemClock.elapsedRealtime()
        val reportFlag = ReportFlag()
        if (!suppressFlag && !reportFlag.reported) {
            reportFlag.reported = true
        }

        val result: ConfigResult = try {
            // A missing key gives an empty eTag rather than null.
            val eTag = settings.prefs.getString("config_etag", "") ?: ""
            val sandboxId = settings.prefs.getString("sandbox_id", null)
            val listener = ConfigRequestListener(
                manager = this@sendConfigRequest,
                requestMetrics = sendMetrics,
                responseMetrics = metrics,
                reportFlag = reportFlag
            )
            withContext(ioDispatcher) {
                SendRequestWithRetryCoroutine(
                    manager = this@sendConfigRequest,
                    retry = forceRefresh,
                    tag = "ConfigRequest",
                    callback = listener,
                    abTestParams = abTestParams,
                    requestManager = metricsReporter,
                    extraHeaders = extraParams,
                    requestUrl = configServerUrl() + "/api/v2/init",
                    userAgent = eTag,
                    payload = sandboxId,
                    allowCache = true
                ).run()
            }
        } catch (e: Exception) {
            // The failure is logged and then rethrown, so the caller still sees the exception.
            logger.trackConfigUpdated(ConfigTrigger.Request.Failed, sendMetrics, metrics, reportFlag)
            throw e
        } finally {
            // Runs on success and on failure; compareAndSet only turns true into false, so later
            // calls leave the flag alone.
            networkParams.coldStart.compareAndSet(true, false)
        }

        // If the coroutine was cancelled during the request, this throws before lastSendTime is
        // set or any config is applied.
        ensureActive()
        // Records when the request started, not when it finished, and only for requests that did
        // not throw.
        lastSendTime = startTime

        // NotModified, and any other non-Success result, ends here as NoChange without touching
        // settings.
        if (result !is ConfigResult.Success) {
            logger.trackConfigLoaded(startTime)
            logger.trackConfigUpdated(Code.Quaternary.QuaternaryAlpha, sendMetrics, metrics, reportFlag)
            return@withContext SettingsConfigResult.NoChange
        }

        val updateResult = settings.configUpdate(
            result.config,
            result.eTag,
            ConfigUpdateListener(this@sendConfigRequest, sendMetrics, metrics, reportFlag)
        )
        // The p_conf_id extra changes only on Updated; it is set when the new config has an id and
        // removed when it has none.
        if (updateResult is SettingsConfigResult.Updated) {
            val configId = updateResult.config.triggers?.pConfigId
            if (configId != null) {
                analyticsModulesApi.putExtra(configId, "p_conf_id")
            } else {
                analyticsModulesApi.removeExtra("p_conf_id")
            }
        }
        // lastSendTime equals startTime here, so this matches the start mark used on the NoChange
        // path.
        logger.trackConfigLoaded(lastSendTime)
        if (updateResult.isAdConfigChanged()) {
            EventImpl(Bundle(), "ad_config_changed", false, false).send(analyticsModulesApi)
        }
        logger.trackConfigUpdated(Code.Quaternary.QuaternaryBeta, sendMetrics, metrics, reportFlag)
        updateResult
    }
