package app.config.request

import adconfig.ReportFlag
import app.config.logging.ConfigLogger
import java.util.logging.Level
import request.ConfigTrigger

/** Told when the server's answer does not read as a config: logs it and reports the failed update. */
internal class ConfigUpdateListener(
    private val manager: ConfigRequestManager,
    private val requestMetrics: Any?,
    private val responseMetrics: com.google.gson.JsonObject?,
    private val reportFlag: ReportFlag,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ConfigLogger.log("ConfigRequest", Level.SEVERE, error) { "config does not read: ${error.message}" }
        manager.logger.trackConfigUpdated(ConfigTrigger.Request.Failed, requestMetrics, responseMetrics, reportFlag)
    }
}
