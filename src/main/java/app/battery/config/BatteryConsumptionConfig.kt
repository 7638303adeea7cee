/*
 * Read-only battery consumption tracking settings: an on/off flag and an interval in milliseconds.
 */
package app.battery.config

internal interface BatteryConsumptionConfig {
    val isEnabled: Boolean
    val trackingIntervalMillis: Long
}
