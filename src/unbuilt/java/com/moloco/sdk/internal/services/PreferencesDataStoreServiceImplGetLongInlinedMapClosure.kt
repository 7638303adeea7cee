/*
 * Serves as a Flow of one key's Long value by collecting the upstream Preferences flow through a
 * GetLongFlowCollector that reads that key.
 */
package com.moloco.sdk.internal.services

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesDataStoreServiceImplGetLongInlinedMapClosure(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // Each collect call runs a new upstream collection, and nothing is cached between
        // collectors.
        upstream.collect(
            GetLongFlowCollector(
                downstream = collector,
                key = key,
            ),
        )
    }
}
