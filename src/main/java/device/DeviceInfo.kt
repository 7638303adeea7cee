package device

import analytics.listener.AnalyticsListener2
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.lorrafen.analytics.event.Event

/** The device an event comes from: its model and system, and its memory state now. */
class DeviceInfo(context: Context) {

    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    val data: Map<String, Any?> = mapOf(
        "device_model" to Build.MODEL,
        "device_manufacturer" to Build.MANUFACTURER,
        "os_version" to Build.VERSION.SDK_INT
    )

    /** The memory state when the event is built. */
    fun eventParams(): AnalyticsListener2 = object : AnalyticsListener2 {
        override fun onEvent(builder: Event.Builder) {
            val info = ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
            builder.putValue(info.availMem / 1_048_576L, "ram_available")
            builder.putValue(info.lowMemory, "ram_is_low")
        }
    }
}
