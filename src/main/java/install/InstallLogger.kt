package install

import analytics.EventConsumer
import com.lorrafen.analytics.event.Event

/** Sends the install's facts to the analytics hub. */
class InstallLogger(private val analytics: EventConsumer) {
    fun logInstall(euid: String, hasDeviceId: Boolean) {
        Event.Builder("ad_install_info").apply {
            putValue(euid, "euid")
            putValue(hasDeviceId, "device_id_available")
        }.build().send(analytics)
    }
}
