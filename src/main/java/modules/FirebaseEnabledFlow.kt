package modules

import app.consent2.PartnerConsentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits whether the Firebase vendor is consented in each upstream state */
class FirebaseEnabledFlow(
        private val upstream: Flow<PartnerConsentState>,
) : Flow<Boolean> {

    /**
     * Each collect subscribes upstream again and maps every state one-to-one.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FirebaseEnabledCollector(collector))
    }
}
