/*
 * Default immutable LoadStateInfo, in which the provider, network and creative id default to null.
 * It writes its fields into events under keys prefixed by the ad type's analytics name.
 */
package ads.analytics

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event

data class LoadStateInfoImpl(
    override val type: AdType,
    override val impressionId: String,
    override val provider: AdProvider? = null,
    override val network: AdNetwork? = null,
    override val creativeId: String? = null
) : LoadStateInfo {

    /**
     * Prints the fields under the name AdControllerLoadStateInfoImpl, not the class name that a
     * data class would generate.
     */
    override fun toString(): String {
        return "AdControllerLoadStateInfoImpl(" +
                "type=$type, " +
                "impressionId=$impressionId, " +
                "provider=$provider, " +
                "network=$network, " +
                "creativeId=$creativeId" +
                ")"
    }

    override fun onEvent(builder: Event.Builder) {
        // The prefix keeps the values of different ad types apart in one event. For example, a
        // type whose analyticsName is "inter" yields keys such as "inter_impressionId" and
        // "inter_networkName".
        val namePrefix = type.analyticsName
        builder
            .putValue(impressionId, "${namePrefix}_impressionId")
            .putValue(provider, "${namePrefix}_provider")
            .putValue(network, "${namePrefix}_networkName")
            .putValue(creativeId, "${namePrefix}_creativeId")
    }
}
