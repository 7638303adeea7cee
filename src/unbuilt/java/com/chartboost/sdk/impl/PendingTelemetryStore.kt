package com.chartboost.sdk.impl

import org.json.JSONArray
import java.io.File

/**
 * Durable store for pending [PersistedEventRecord]s.
 *
 * Each event id is unique within a store; re-adding an event with the same id replaces the earlier
 * record. Events are listed in insertion order.
 *
 * Once the store holds more than [maxEvents] records, the oldest records are dropped on insert.
 *
 * Every write replaces the store file via a sibling temporary file and rename so a failed write
 * leaves the previous file in place.
 */
internal class PendingTelemetryStore(
    storageDir: File,
    private val maxEvents: Int = DEFAULT_MAX_EVENTS,
) {
    private val storeFile = File(storageDir, "chartboost_pending_telemetry_events.json")
    private val lock = Any()

    fun loadEvents(): List<PersistedEventRecord> = synchronized(lock) {
        readEventsFromFile()
    }

    fun addEvent(record: PersistedEventRecord) {
        synchronized(lock) {
            // Each write rereads the whole file under the lock, so the file is the only source of
            // truth and callers never see a stale in-memory copy.
            val updated = readEventsFromFile().toMutableList()

            // Dropping any earlier record with this id before appending moves a re-added event to
            // the newest end, so it is the last to be trimmed.
            updated.removeAll { isSameEvent(record, it) }
            updated.add(record)

            // Only the single record just added can push the size over the cap, but a smaller
            // maxEvents on a larger existing file drops several at once; e.g. 205 stored, cap 200,
            // one new gives 206 and drops the first 6.
            val overflow = updated.size - maxEvents
            if (overflow > 0) {
                repeat(overflow) { updated.removeAt(0) }
                Logger2.e("Pending telemetry event store exceeded cap of $maxEvents; dropped $overflow oldest event(s).")
            }

            writeEvents(updated)
        }
    }

    fun removeEvent(eventId: String) {
        synchronized(lock) {
            val updated = readEventsFromFile().toMutableList()
            val removed = updated.removeAll { matchesEventId(eventId, it) }
            // Skipping the write when nothing matched avoids rewriting an unchanged file.
            if (!removed) return
            writeEvents(updated)
        }
    }

    private fun readEventsFromFile(): List<PersistedEventRecord> {
        // A missing file, a blank file and an unparseable file all read as an empty store; the
        // next write then replaces whatever was on disk.
        if (!storeFile.exists()) return emptyList()

        return try {
            val content = storeFile.readText(Charsets.UTF_8)
            if (content.isBlank()) return emptyList()

            // One bad element is skipped alone, so a single corrupt record does not discard the
            // rest of the list.
            val root = JSONArray(content)
            (0 until root.length()).mapNotNull { index ->
                runCatching { PersistedEventRecordJson.fromJson(root.getJSONObject(index)) }
                    .onFailure {
                        Logger2.e("Skipping unreadable persisted telemetry event record: ${it.javaClass.simpleName}")
                    }
                    .getOrNull()
            }
        } catch (e: Exception) {
            Logger2.e("Failed to read pending telemetry event store; starting empty: ${e.javaClass.simpleName}")
            emptyList()
        }
    }

    private fun writeEvents(events: List<PersistedEventRecord>) {
        // The temporary file sits beside the store file so the rename stays within one directory.
        val tmpFile = File(storeFile.parentFile, "${storeFile.name}.tmp")
        try {
            val root = JSONArray()
            events.forEach { root.put(PersistedEventRecordJson.toJson(it)) }

            tmpFile.writeText(root.toString())
            // On rename failure the temp file is removed so a stale copy is not left next to the
            // store.
            if (!tmpFile.renameTo(storeFile)) {
                Logger2.e("Failed to atomically rename pending telemetry event store; on-disk store left unchanged for this write.")
                tmpFile.delete()
            }
        } catch (e: Exception) {
            Logger2.e("Failed to persist pending telemetry event store: ${e.javaClass.simpleName}")
            tmpFile.delete()
        }
    }

    private fun isSameEvent(a: PersistedEventRecord, b: PersistedEventRecord): Boolean = b.eventId == a.eventId

    private fun matchesEventId(
        eventId: String,
        record: PersistedEventRecord,
    ): Boolean = record.eventId == eventId

    private companion object {
        /** Default upper bound on retained events. */
        private const val DEFAULT_MAX_EVENTS = 200
    }
}
