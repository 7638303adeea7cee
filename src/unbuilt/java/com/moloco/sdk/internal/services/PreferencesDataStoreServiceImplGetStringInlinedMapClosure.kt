/*
 * Serves as a Flow of one key's String value by collecting the upstream Preferences flow through a
 * GetStringFlowCollector that reads that key.
 */
package com.moloco.sdk.internal.services

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesDataStoreServiceImplGetStringInlinedMapClosure(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collect call runs a new upstream collection, and nothing is cached between
        // collectors.
        upstream.collect(
            GetStringFlowCollector(
                downstream = collector,
                key = key,
            ),
        )
    }
}
