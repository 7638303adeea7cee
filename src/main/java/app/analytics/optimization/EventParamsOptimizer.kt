/*
 * Packs a fixed list of labeled parameters into one bit field, most significant rule first, and
 * stores it as Base64 under "ep_i" in the same Bundle it returns. Each rule's code is its field
 * width. The widths add up to 24 bits, which fit in the Int accumulator. When the latest config
 * turns off general-parameter sending, each packed label is also removed from the bundle.
 */
package app.analytics.optimization

import android.os.Bundle
import android.util.Base64
import analytics.ets.EtsConfigFlow
import app.analytics.AnalyticsModule
import app.enums.BinaryFlag
import app.enums.BinaryToggle
import app.enums.ConnectionType
import app.enums.DeviceType
import app.enums.InstallerSource
import app.enums.LabeledEnum
import app.enums.LocaleTag
import app.enums.MediationSdk
import app.enums.Platform
import app.enums.UtcOffset
import java.util.logging.Level

private const val LOG_TAG = "EventParamsOptimizer"

internal class EventParamsOptimizer(private val settings: EtsConfigFlow) {
    /**
     * The order here sets the bit layout: device_type takes the top 2 of the 24 bits and mediation
     * the lowest 2. Reordering or resizing a rule changes the encoded value.
     */
    private val rules: List<LabeledEnum> = listOf(
        DeviceType("device_type", 2),
        ConnectionType("connection_type", 3),
        Platform("os_name", 1),
        BinaryFlag("personalized_ads", 1),
        BinaryToggle("limit_ad", 1),
        LocaleTag("locale", 8),
        UtcOffset("timezone", 5),
        InstallerSource("installer", 1),
        MediationSdk("mediation", 2),
    )

    suspend fun optimize(eventName: String, params: Bundle): Bundle {
        if (AnalyticsModule.instance.enabled) {
            AnalyticsModule.instance.logger.log(Level.FINE, "[$LOG_TAG]: $eventName params before optimization: $params")
        }
        var encodedParams = 0
        var totalBitsSize = 0
        rules.forEach { rule ->
            encodedParams = encodedParams shl rule.code
            encodedParams = encodedParams or rule.encode(params)
            totalBitsSize += rule.code
            val etsConfig = settings.flow.latest()
            if (!etsConfig.generalParamsSendingEnabled) {
                params.remove(rule.label)
            }
        }
        // Rounds up to whole bytes, so 24 bits give (24 + 7) / 8 = 3 bytes.
        val dataSize = (totalBitsSize + 7) / 8
        val data = ByteArray(dataSize)

        for (i in data.indices) {
            // Writes the bytes big-endian: i = 0 takes bits 16..23, i = 1 bits 8..15, and i = 2
            // bits 0..7.
            val byteIndex = data.size - i - 1
            val offset = byteIndex * Byte.SIZE_BITS
            data[i] = (encodedParams shr offset).toByte()
        }
        val base64 = Base64.encodeToString(data, Base64.NO_WRAP)
        params.putString("ep_i", base64)
        return params
    }
}
