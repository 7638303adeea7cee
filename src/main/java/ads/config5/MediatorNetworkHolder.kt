/*
 * Keeps the mediator network read from its initial config; later configs never change it.
 */
package ads.config5

import com.lorrafen.ads.MediatorNetwork

internal class MediatorNetworkHolder(initialConfig: AdsConfig) {

    val mediatorNetwork: MediatorNetwork = initialConfig.mediatorNetwork
}
