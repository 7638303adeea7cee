/*
 * Adds the connection type under "sys" and the device type under "device" to the ML request body,
 * replacing any entries already under those keys.
 */
package interstitial.ml

import com.google.gson.JsonObject
import network.JsonConsumer
import network2.NetworkConnection
import web.device.DeviceInfoV2

internal class SystemInfoContributor(
    private val info: DeviceInfoV2,
    private val connectionManager: NetworkConnection
) : JsonConsumer {

    override fun accept(json: JsonObject) {
        val sys = JsonObject()
        sys.addProperty("connection_type", connectionManager.connectionType)
        json.add("sys", sys)
        val device = JsonObject()
        device.addProperty("type", info.deviceType)
        json.add("device", device)
    }
}
