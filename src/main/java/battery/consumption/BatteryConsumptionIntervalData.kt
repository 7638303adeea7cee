/*
 * Describes one finished measurement interval, made from an open Builder once the end reading is
 * taken.
 */
package battery.consumption

internal data class BatteryConsumptionIntervalData(
    val foregroundStartTimestamp: Long,
    val trackingIntervalMillis: Long,
    val startData: BatteryConsumptionData,
    val endData: BatteryConsumptionData,
    val wasCharged: Boolean,
) {
    /**
     * Mutable state of an interval that is still open; fields start at zero, null or false.
     */
    class Builder {
        var foregroundStartTimestamp = 0L
        var trackingIntervalMillis = 0L
        var startData: BatteryConsumptionData? = null
        var wasCharged: Boolean = false
    }
}
