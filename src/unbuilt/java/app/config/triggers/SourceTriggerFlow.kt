/*
 * Adapts the untyped attribution update stream into TriggerData<String> for SourceTrigger. Each
 * update is cast to AdjustUpdate, and only AdjustAttributionData is used. Its network is emitted
 * only when it differs, ignoring case, from the trigger's storedValue, which is updated first.
 */
package app.config.triggers

import adjust.AdjustAttributionData
import adjust.AdjustUpdate
import app.trigger.TriggerData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.ConfigLog

/**
 * Detects source changes from Adjust attribution updates.
 * Only emits when the source differs from the stored one.
 */
class SourceTriggerFlow(
    private val upstream: Flow<Any?>,
    private val source: SourceTrigger,
) : Flow<TriggerData<String>> {
    override suspend fun collect(collector: FlowCollector<TriggerData<String>>) {
        upstream.collect(
            SourceTriggerCollector(collector, source)
        )
    }

    class SourceTriggerCollector(
        private val collector: FlowCollector<TriggerData<String>>,
        private val source: SourceTrigger,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val storedValue = source.storedValue
            // A value that is not an AdjustUpdate, null included, makes this cast throw; other
            // AdjustUpdate kinds fall to the else branch and emit nothing.
            val triggerData = when (val update = (value as AdjustUpdate)) {
                is AdjustAttributionData -> {
                    val attribution = update.network
                    // Detection: only emit if source changed
                    if (!attribution.equals(storedValue.get(), ignoreCase = true)) {
                        // With "Organic" stored, an incoming "organic" emits nothing. A first
                        // non-null network with nothing stored always emits and becomes the new
                        // baseline.
                        storedValue.set(attribution)
                        val triggerData = TriggerData(
                            attribution,
                            session = null,
                            appVersion = null,
                        )
                        ConfigLog.fine { "[ConfigTrigger] ${source.key} value change: $triggerData" }
                        triggerData
                    } else {
                        null
                    }
                }

                else -> null
            }
            triggerData?.let { collector.emit(it) }
        }
    }

}
