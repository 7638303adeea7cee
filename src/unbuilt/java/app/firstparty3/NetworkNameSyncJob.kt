/*
 * Applies one consent snapshot by marking each collector eligible when consent applies to its
 * network's name.
 */
package app.firstparty3

import app.consent2.ConsentInfo

class NetworkNameSyncJob(
    private val receiver: ConsentInfo,
    private val owner: FirstPartyDataManager,
) {

    suspend operator fun invoke() {
        owner.collectors.forEach { (network, collector) ->
            val isEligible = receiver.isNetworkApplicable(network.networkName)
            collector.setEligible(isEligible)
        }
    }
}
