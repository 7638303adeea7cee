package memory

import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event

/** The device's storage (MB) when the app crashed, as the crash memory data keeps it. */
data class DiskInfo(
    val available: Int,
    val total: Int
) : AnalyticsListener2 {

    override fun onEvent(builder: Event.Builder) {
        builder.putInt(available, "disk_available")
        builder.putInt(total, "disk_total")
    }
}
