/*
 * Wraps a consent flow so collectors see only the states in which TCF applies and ETS vendor
 * consent is true. Each upstream state passes through the inner collector, which drops every other
 * state.
 */
package analytics.ets2

import analytics.ConfigKey
import app.consent2.PartnerConsentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EtsEventFlow(private val upstream: Flow<PartnerConsentState>) : Flow<PartnerConsentState> {

    override suspend fun collect(collector: FlowCollector<PartnerConsentState>) {
        upstream.collect(FilteringCollector(collector))
    }

    private class FilteringCollector(private val collector: FlowCollector<PartnerConsentState>) : FlowCollector<PartnerConsentState> {

        override suspend fun emit(value: PartnerConsentState) {
            // A missing ETS entry in the map counts as no consent.
            val isPartnerEnabled = value.vendorConsents[ConfigKey.ETS] == true

            if (isPartnerEnabled && value.isTcfApplicable) {
                collector.emit(value)
            }
        }
    }
}
