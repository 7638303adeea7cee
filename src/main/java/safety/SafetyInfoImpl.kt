/*
 * An immutable SafetyInfo value that writes its impression details into analytics events. onEvent
 * first lets the impression id add its own parameters, then adds the descriptive fields, and ends
 * with the shared mediation parameters.
 */
package safety

import app.impression.BidMediationType
import app.impression.ImpressionId
import com.lorrafen.analytics.event.Event
import com.lorrafen.ads.AdNetwork

internal data class SafetyInfoImpl(
    override val id: ImpressionId,
    override val adType: String,
    override val creativeId: String,
    override val adSource: String,
    override val adNetwork: AdNetwork,
    override val networkString: String,
    override val networkPlacement: String,
    private val monetizationType: BidMediationType?,
    override val medId: String?,
) : SafetyInfo {

    // Falls back to the type derived from the ad network when none was given.
    override val mediatorType: BidMediationType?
        get() = monetizationType ?: BidMediationType.from(adNetwork)

    override fun onEvent(builder: Event.Builder) {
        // The raw networkString replaces the enum's name only when the network is Unknown and the
        // string is non-empty. A known network always reports its enum name, even if networkString
        // is set.
        val networkName: String = when {
            adNetwork == AdNetwork.Unknown && networkString.isNotEmpty() -> networkString
            else -> adNetwork.networkName
        }

        id.onEvent(builder)
        builder.param(adType, "type")
        builder.param(networkName, "networkName")
        builder.param(creativeId, "creativeId")
        builder.param(adSource, "ad_source")
        builder.param(networkPlacement, "networkPlacement")
        // Mediation parameters are added last and use mediatorType, which may come from the
        // fallback above.
        fillMediationParams(builder)
    }
}
