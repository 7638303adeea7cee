/*
 * Turns each Preferences snapshot it receives into the Long stored under one key name and passes
 * that downstream.
 */
package com.moloco.sdk.internal.services

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GetLongFlowCollector<T>(
    private val downstream: FlowCollector<Long?>,
    private val key: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        // If the snapshot has no entry for the key, null is emitted downstream.
        downstream.emit(prefs[longPreferencesKey(key)])
    }
}
