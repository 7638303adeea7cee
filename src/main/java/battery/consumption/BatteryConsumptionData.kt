/*
 * Holds one battery reading: its time, level, temperature and health.
 */
package battery.consumption

internal data class BatteryConsumptionData(
    val timestamp: Long,
    val batteryLevel: Int,
    val batteryTemperature: Float,
    val batteryHealth: Int,
)
