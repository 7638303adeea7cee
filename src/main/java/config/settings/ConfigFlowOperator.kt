/*
 * Flow that picks a collector wrapper by mode: mode 0 decrypts each upstream string through
 * DecodedConfigFlow using a ConfigSettings, and any other mode wraps the collector in a
 * SyncTriggerFilter built with a SyncManagerImpl.
 */
package config.settings

import app.consent.sync.SyncManagerImpl
import app.consent.sync.SyncTriggerFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private const val DECODE = 0

class ConfigFlowOperator(
    private val upstream: Flow<*>,
    private val argument: Any,
    val mode: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The argument must be a ConfigSettings for mode 0 and a SyncManagerImpl otherwise; a
        // wrong type throws ClassCastException when collect runs, not at construction.
        when (mode) {
            DECODE -> (upstream as Flow<String>).collect(
                DecodedConfigFlow(
                    collector as FlowCollector<String>,
                    argument as ConfigSettings
                )
            )
            else -> (upstream as Flow<Any>).collect(
                SyncTriggerFilter(
                    collector,
                    argument as SyncManagerImpl
                )
            )
        }
    }
}
