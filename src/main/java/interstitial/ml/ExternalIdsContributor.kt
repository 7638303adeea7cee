/*
 * Copies three DeviceInfoV2 identifiers into a new "external_ids" object on the JSON body that
 * MlRequest hands in after filling "payload".
 */
package interstitial.ml

import com.google.gson.JsonObject
import network.JsonConsumer
import web.device.DeviceInfoV2

/**
 * Adds the device's external ids to the ML request body
 */
internal class ExternalIdsContributor (
    val ids: DeviceInfoV2
) : JsonConsumer {

    override fun accept(json: JsonObject) {
        val externalIds = JsonObject()
        externalIds.addProperty("adid", ids.adjustId)
        externalIds.addProperty("advertising_id", ids.advertisingId)
        externalIds.addProperty("installation_id", ids.firebaseInstanceId)
        // Gson's add replaces any earlier "external_ids" entry on the same body.
        json.add("external_ids", externalIds)
    }
}
