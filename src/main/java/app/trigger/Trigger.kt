/*
 * Defines the contract every trigger implements: reset, a one-time lifetime save, evaluation
 * against configured triggers, and session-change notice. It also holds JSON helpers that skip
 * null keys and values, and a two-decimal rounding helper used by the double lifetime trigger.
 */
package app.trigger

import android.content.SharedPreferences
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import config.triggers.TriggerSettingsConfig
import kotlin.math.round

interface Trigger<T> : TriggerSource<T> {

    fun reset()

    /**
     * In the lifetime triggers, this returns true only on the call that first stores the baseline.
     */
    fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean

    fun evaluate(
            value: TriggerData<T>,
            triggers: TriggerSettingsConfig
    ): TriggerResult<T>?

    fun onSessionChanged(isNewSession: Boolean)

    companion object {

        // Nothing is written when either the key or the number is null, so slots without a JSON
        // name leave no entry.
        fun putNumber(json: JsonObject, key: String?, number: Number?) {
            if (key != null && number != null) {
                json.addProperty(key, number)
            }
        }

        // A null or empty list adds nothing. Null elements inside a non-empty list are added as
        // JSON null.
        fun putNumberArray(json: JsonObject, key: String?, list: ArrayList<Number?>?) {
            if (key != null && list?.isNotEmpty() == true) {
                val arr = JsonArray()
                for (s in list) {
                    arr.add(s)
                }
                json.add(key, arr)
            }
        }

        // Example: 1.236 becomes 123.6, rounds to 124, and returns 1.24. kotlin.math.round sends
        // ties to even, so 0.125 gives 12.5, then 12, then 0.12.
        fun roundTo2Decimals(d: Double): Double {
            val scale = 100
            return round(d * scale) / scale
        }

    }
}
