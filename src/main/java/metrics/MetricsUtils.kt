/*
 * Helpers that open a metrics preference store, copying old plain preferences into it when needed,
 * and expose a CacheFileStore as a live MutableStateFlow of mapped values.
 */
package metrics

import android.content.Context
import app.prefs.EasySharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.ConfigLog
import app.storage.migration.PreferencesMigrator
import prefstore.CacheFileStore
import app.viewbinding.prefs

internal fun Context.openMetricsPrefs(name: String): EasySharedPreferences {
    // New EvlaNo
    val stvImpl = EasySharedPreferences(this, name)
    // Copying is tried whenever the flag reads false, and an absent flag counts as false; this
    // function never writes the flag, and a failed copy is only logged, so the store is returned
    // either way.
    if (!stvImpl.getBoolean("_es_migrated_", false)) {
        // Old SharedPreferences
        val oldSettings = prefs(name)
        // Try to migrate
        if (PreferencesMigrator.migrate(oldSettings, stvImpl)) {
            ConfigLog.i { "Metrics SharedPreferences -> EvlaNo migration finished." }
        } else {
            ConfigLog.e { "Metrics migration to EvlaNo required but failed!" }
        }
    }
    return stvImpl
}

/**
 * Converts [CacheFileStore] into [MutableStateFlow] by mapping its values
 * using [block]; the mapping is repeated whenever [extraFlow] emits as well.
 */
fun <T, R> CacheFileStore<T>.toStateFlow(
    scope: CoroutineScope,
    extraFlow: Flow<T>?,
    block: (T?) -> R
): MutableStateFlow<R> {
    // Seeded at once from the current value, so readers see a value before any change arrives.
    val stateFlow = MutableStateFlow(block(get()))

    val targetFlow = if (extraFlow != null) {
        // With combine nothing passes until extraFlow has emitted once; after that, each emission
        // from either side maps the latest stored value again: store A then extra x gives
        // block(A), and a later extra y gives block(A) once more.
        changes().combine(extraFlow) { value, _ -> value }
    } else {
        changes()
    }

    // The collector lives as long as scope and writes into the returned flow, which callers may
    // also set directly.
    targetFlow
        .onEach { value -> stateFlow.value = block(value) }
        .launchIn(scope = scope)
    return stateFlow
}
