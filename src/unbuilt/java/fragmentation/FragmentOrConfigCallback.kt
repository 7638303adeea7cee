/*
 * Dispatches on type. Type 0 casts target to FacebookFragment and value to ConsentInfo, then
 * returns applyIabConsent's result. Any other type casts target to LogWrapper and value to
 * AppUpdateConfig, logs the config at INFO if enabled, and returns Unit. Wrong argument types
 * throw ClassCastException.
 */
package fragmentation

import appupdate.AppUpdateConfig
import com.lorrafen.ads.fragmentation.FacebookFragment
import app.consent2.ConsentInfo
import java.util.logging.Level
import logging.LogWrapper

internal class FragmentOrConfigCallback(
    private val target: Any,
    private val type: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (type) {
            0 -> FacebookFragment.applyIabConsent(
                this.target as FacebookFragment,
                value as ConsentInfo
            )
            else -> {
                val logWrapper = this.target as LogWrapper
                val config = value as AppUpdateConfig
                if (logWrapper.enabled) {
                    logWrapper.logger.log(Level.INFO, "[AppUpdateConfig] Config received: $config")
                }
                Unit
            }
        }
}
