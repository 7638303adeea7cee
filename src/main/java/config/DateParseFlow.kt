/*
 * Maps each source string to epoch milliseconds by trimming it and parsing it as an ISO local
 * date-time taken as UTC.
 */
package config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDateTime
import java.time.ZoneOffset

internal class DateParseFlow(private val source: Flow<String?>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        source.collect(DateParseEmitter(collector))
    }

    private class DateParseEmitter(private val collector: FlowCollector<Long?>) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
                collector.emit(
                    runCatching {
                        // Null or unparsable input throws inside runCatching and is emitted as
                        // null; for example "1970-01-01T00:00:01" gives 1000.
                        value
                            ?.let { it.trim() }
                            .let { LocalDateTime.parse(it) }
                            .toInstant(ZoneOffset.UTC)
                            .toEpochMilli()
                    }.getOrNull(),
                )
        }
    }
}
