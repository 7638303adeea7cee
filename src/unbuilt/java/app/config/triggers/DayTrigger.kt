/*
 * Exposes the tracked day number as an Int trigger: observe relays day changes from DayTracker
 * through TriggerFlow, handleJson writes the current day into a JSON snapshot, and evaluate fires
 * when the day matches one listed in the config. Nothing is persisted, so reset, onSessionChanged
 * and saveLifetime do no work.
 */
package app.config.triggers

import android.content.SharedPreferences
import app.day.DayTracker
import app.trigger.IntTriggerResult
import app.trigger.MetricKey
import app.trigger.Trigger
import app.trigger.TriggerData
import app.trigger.TriggerResult
import com.google.gson.JsonObject
import config.triggers.TriggerSettingsConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import logging.ConfigLog

class DayTrigger(private val dayTracker: DayTracker) : Trigger<Int> {

    override val key = MetricKey.Day

    /**
     * Kind 0 makes TriggerFlow wrap each day in DayTriggerFlowCollector; buffer(capacity = 1)
     * holds one pending day while the collector is busy.
     */
    private val flow = TriggerFlow(
        source = dayTracker.dayFlow.buffer(capacity = 1),
        extra = this,
        kind = 0
    )

    @Suppress("UNCHECKED_CAST")
    override fun observe(): Flow<TriggerData<Int>> {
        // The cast holds because kind 0 routes every value through DayTriggerFlowCollector, which
        // emits only TriggerData<Int>.
        return flow as Flow<TriggerData<Int>>
    }

    override fun reset() {
    }

    override fun onSessionChanged(isFirstSession: Boolean) {
    }

    override fun handleJson(json: JsonObject) {
        // -1 stands in the JSON for a day that is not yet known.
        val currentDay = if (dayTracker.isDayTrackingReady()) {
            dayTracker.getCurrentDay()
        } else {
            -1
        }

        json.putNumber(key.totalKey, currentDay)
    }

    override fun saveLifetime(editor: SharedPreferences.Editor): Boolean = false

    override fun evaluate(
        triggerData: TriggerData<Int>,
        config: TriggerSettingsConfig
    ): TriggerResult<Int>? {
        val value = triggerData.lifetime
        if (!dayTracker.isDayTrackingReady()) {
            return null
        }
        ConfigLog.fine { "[ConfigTrigger] check fired $key. value $value" }

        // Picks the first configured day equal to the value: with config.day = [1, 3, 7] and value
        // 3 the result is IntTriggerResult(key, 3), while value 2 or a null day list gives null.
        val triggeredDay = config.day?.firstOrNull { day ->
            value == day
        }

        return triggeredDay?.let {
            IntTriggerResult(key, it)
        }
    }

}
