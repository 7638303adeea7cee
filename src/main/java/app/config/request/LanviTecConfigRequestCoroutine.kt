/*
 * Fetches the LanviTec config with retries and, when a new body arrives, saves it and may report a
 * change event. The stored eTag is read from prefs and passed in the userAgent slot of the
 * retrying request. The download runs on the manager's IO dispatcher and the save runs on the
 * settings dispatcher. A load event with the elapsed time is sent after each run that returns; if
 * the request throws, the exception propagates and no load event is sent.
 */
package app.config.request

import android.os.Bundle
import android.os.SystemClock
import app.abtest2.AbTestParams
import app.event.EventImpl
import com.lorrafen.analytics.event.Event
import config.settings.SaveLanviTecConfigCoroutine
import countdown.format.formatRange
import countdown.format.TimeStep
import kotlinx.coroutines.withContext

internal class LanviTecConfigRequestCoroutine(
    private val manager: ConfigRequestManager,
    private val abTestParams: AbTestParams?
) {
    suspend fun run(): ConfigResult {
        val settings = manager.settings
        val startTime = SystemClock.elapsedRealtime()

        // A null result from prefs is turned into empty text, so the request always gets a
        // non-null string.
        val etag = settings.prefs.getString("lanvitec_config_etag", "") ?: ""
        val result = withContext(manager.ioDispatcher) {
            SendRequestWithRetryCoroutine(
                manager = manager,
                retry = true,
                tag = "LanviTecRequest",
                callback = { },
                abTestParams = abTestParams,
                requestManager = null,
                extraHeaders = null,
                requestUrl = configServerUrl() + "/api/v2/config",
                userAgent = etag,
                payload = null,
                allowCache = false
            ).run()
        }
        if (result is ConfigResult.Success) {
            val saved = withContext(settings.dispatcher) {
                SaveLanviTecConfigCoroutine(settings, result.eTag, result.config).run()
            }
            // The change event fires only when the saver returns true, and NotModified results
            // skip the save entirely.
            if (saved) {
                EventImpl(Bundle(), "ad_lanvitec_config_changed", false, false)
                    .send(manager.analyticsModulesApi)
            }
        }
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val event = Event.Builder("ad_lanvitec_config_loaded", false, false)
        // Both ends of the range come from elapsedRealtime, so wall-clock changes do not skew the
        // duration.
        event.putValue(formatRange(startTime, elapsedRealtime, TimeStep.STEP_05S), "time_05s")
        event.build().send(manager.analyticsModulesApi)
        return result
    }
}
