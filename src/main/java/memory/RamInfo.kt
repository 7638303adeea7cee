package memory

import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event

/** The device's RAM (MB) when the app crashed, as the crash memory data keeps it. */
data class RamInfo(
    val available: Int,
    val total: Int,
    val threshold: Int,
    val isLow: Boolean
) : AnalyticsListener2 {

    override fun onEvent(builder: Event.Builder) {
        builder.putInt(available, "ram_available")
        builder.putInt(total, "ram_total")
        builder.putInt(threshold, "ram_threshold")
        builder.putValue(isLow, "ram_is_low")
    }
}
