/*
 * Turns each consent state from the upstream flow into a Boolean, one output per input, filtering
 * lazily inside collect and without removing repeats.
 */
package analytics.batch

import app.consent2.PartnerConsentState
import analytics.ConfigKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EtsEnabledFlow2(private val upstream: Flow<PartnerConsentState>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(EtsEnabledCollector(collector))
    }

    class EtsEnabledCollector(private val delegate: FlowCollector<Boolean>) : FlowCollector<PartnerConsentState> {
        override suspend fun emit(value: PartnerConsentState) {
            // The map lookup is nullable, so a missing ETS entry gives false, just as an explicit
            // false does.
            val enabled = value.vendorConsents[ConfigKey.ETS] == true
            delegate.emit(enabled)
        }
    }
}
