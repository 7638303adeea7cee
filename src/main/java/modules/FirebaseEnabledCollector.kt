package modules

import analytics.ConfigKey
import app.consent2.PartnerConsentState
import kotlinx.coroutines.flow.FlowCollector

/** Forwards true only when the Firebase vendor consent is true */
class FirebaseEnabledCollector(
        private val collector: FlowCollector<Boolean>,
) : FlowCollector<PartnerConsentState> {

    /**
     * A missing key or a null value counts as not consented and emits false.
     */
    override suspend fun emit(value: PartnerConsentState) {
        collector.emit(value.vendorConsents[ConfigKey.FIREBASE] == true)
    }
}
