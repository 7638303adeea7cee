/*
 * Holds the Android context and IO dispatcher for config work; logError writes to the CONFIG log
 * and reports an IllegalStateException.
 */
package config

import android.content.Context
import configlog.CONFIG
import flow.AppDispatchers
import reporting.reportError

internal class ConfigModule(val context: Context) {
    val ioDispatcher = AppDispatchers.ioContext

    companion object {
        fun logError(s: String) {
            CONFIG.error(s)
            reportError(IllegalStateException("ConfigModule. $s"))
        }
    }
}
