package app.config.request

import adconfig.ReportFlag
import app.config.logging.ConfigLogger
import java.util.logging.Level
import request.ConfigTrigger

/** Told of each config request attempt that failed and will be tried again: logs it and reports the failed update. */
internal class ConfigRequestListener(
    private val manager: ConfigRequestManager,
    private val requestMetrics: Any?,
    private val responseMetrics: com.google.gson.JsonObject?,
    private val reportFlag: ReportFlag,
) : (ConfigRequest.Result) -> Unit {
    override fun invoke(result: ConfigRequest.Result) {
        ConfigLogger.log("ConfigRequest", Level.WARNING) { "attempt failed: ${ConfigRequestManager.describeResponseError(manager, result)}" }
        manager.logger.trackConfigUpdated(ConfigTrigger.Request.Failed, requestMetrics, responseMetrics, reportFlag)
    }
}
