/*
 * Turns each partner consent state from the source into one boolean for the ETS vendor, emitting
 * once per incoming state.
 */
package analytics.batch

import analytics.ConfigKey
import app.consent2.PartnerConsentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits whether the ETS vendor currently has consent.
class EtsEnabledFlow internal constructor(private val source: Flow<PartnerConsentState>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect {
            // A missing ETS entry reads as null, and null is not equal to true, so it emits false.
            collector.emit(it.vendorConsents[ConfigKey.ETS] == true)
        }
}
