/*
 * Exposes whether the device is charging as a state flow. It is seeded from one read of the sticky
 * battery-changed broadcast, then updated from power connected and disconnected broadcasts. The
 * broadcast flow runs on AppDispatchers.sourceDispatcher and is collected in LoggingScope, and
 * each state is logged before it is emitted. getBatteryInfo can also be called at any time for a
 * full snapshot.
 */
package battery2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import app.apps.BatteryLog
import flow.AppDispatchers
import flow.BroadcastParams
import flow.asFlow
import coroutines.LoggingScope
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class BatteryInfoProviderImpl(private val context: Context) {

    /**
     * Seeded at construction, so collectors get a value before any power broadcast arrives; as a
     * StateFlow it skips re-emitting an equal value.
     */
    val charging = MutableStateFlow(
        getBatteryInfo().plugged
    )

    init {
        val powerFilter = IntentFilter()
        powerFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)

        BroadcastParams(context, powerFilter, Context.RECEIVER_NOT_EXPORTED).asFlow()
            .flowOn(AppDispatchers.sourceDispatcher)
            .chargingEvent()
            .chargingState()
            .onEach {
                BatteryLog.instance.log(Level.INFO) { "Battery isCharging: $it" }
                charging.emit(it)
            }
            .launchIn(LoggingScope.scope)
    }

    fun getBatteryInfo(): BatteryInfo {
        // A null receiver only returns the current sticky battery intent and registers nothing; if
        // it is null, every field below falls back to its default.
        val batteryIntent = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            Context.RECEIVER_NOT_EXPORTED
        )
        val level = batteryIntent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0
        // The extra is in tenths of a degree, so 315 becomes 31.5f.
        val temperature = (batteryIntent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f
        val health = batteryIntent?.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN) ?: BatteryManager.BATTERY_HEALTH_UNKNOWN
        // Any nonzero plug type counts as plugged; 0 means running on battery.
        val plugged = (batteryIntent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0
        return BatteryInfo(plugged, level, temperature, health)
    }

    private fun Flow<Intent>.chargingEvent(): Flow<Intent> {
        return filter {
            it.action == Intent.ACTION_POWER_CONNECTED || it.action == Intent.ACTION_POWER_DISCONNECTED
        }
    }

    private fun Flow<Intent>.chargingState(): Flow<Boolean> {
        return map {
            it.action == Intent.ACTION_POWER_CONNECTED
        }
    }
}
