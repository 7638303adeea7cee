/*
 * Snapshot of battery plug state, charge level, temperature and health code.
 */
package battery2

class BatteryInfo(
    val plugged: Boolean,
    val level: Int,
    val temperature: Float,
    val health: Int
)
