/*
 * Holds the analytics consent state used by crash reporting, and reports the thread count and
 * data-partition disk space. Construction seeds the state from a default consent, registers it
 * with Analytics, then keeps overwriting it from the config flow collected in ScopeHolder.scope.
 */
package app.stability

import android.content.Context
import android.os.Environment
import android.os.StatFs
import analytics.Analytics
import config.Config
import consent.ConsentStore
import disk.DiskInfo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logs.CrashlyticsLogs
import scope.ScopeHolder
import settings.ConsentRequest
import state.AnalyticsState
import java.util.logging.Level

class Stability(val context: Context) : ThreadCountProvider {

    companion object {
        val FACTORY = StabilityFactory()
    }

    val state: AnalyticsState = AnalyticsState().apply {
        value = ConsentStore(ConsentStore.Builder().enabled)
        Analytics.FACTORY.requireValue().registerConsumer(this)

        Config.INSTANCE_HOLDER.requireValue().fetchConfig(ConsentRequest(), false).onEach {
            val consent = it.consent

            // Logs only when the consent actually changes; the value is assigned either way.
            if (value != consent) {
                CrashlyticsLogs.logger.log(Level.INFO, "[Crashlytics] analytics logs ${if (consent.isEnabled) "enabled" else "disabled"}")
            }

            value = consent
        }.launchIn(ScopeHolder.scope)
    }

    override fun activeThreadCount(): Int = Thread.activeCount()

    fun getStorageInfo(): DiskInfo {
        // StatFs on the data directory; availableBytes counts space usable by the app, not every
        // free block.
        val stat = StatFs(Environment.getDataDirectory().absolutePath)
        return DiskInfo(
            freeBytes = stat.availableBytes,
            totalBytes = stat.totalBytes,
        )
    }
}
