package storage

import android.content.SharedPreferences

/**
 * The triggers' lifetime baselines, in [preferences]; a baseline is written through the editor
 * that the caller commits.
 */
class LifetimeStorage(private val preferences: SharedPreferences) {

    fun intValue(defaultValue: Int, name: String): LifetimeValue<Int> =
        LifetimeValue(preferences, name, defaultValue, { p, k, d -> p.getInt(k, d) }, { e, k, v -> e.putInt(k, v) })

    fun doubleValue(name: String, defaultValue: Double): LifetimeValue<Double> =
        LifetimeValue(
            preferences, name, defaultValue,
            { p, k, d -> Double.fromBits(p.getLong(k, d.toRawBits())) },
            { e, k, v -> e.putLong(k, v.toRawBits()) },
        )
}
