/*
 * Stores cache entries in an LruJournal, hashing each caller key to the lowercase hex of its
 * SHA-256 so the journal always sees fixed 64-character names. Each entry is read as two files:
 * index 0 holds metadata and index 1 holds data. Snapshots and editors wrap journal objects, and
 * each can hand off to the other for the same key while holding the journal's lock.
 */
package app.cache3

import app.coroutines4.TaskRunner
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

/** [DiskCache] backed by an [LruJournal]; keys are stored as their SHA-256 hex. */
internal class FileDiskCache(
    maxSize: Long,
    override val fileSystem: FileSystem,
    path: Path,
    taskRunner: TaskRunner,
) : DiskCache {
    private val journal = LruJournal(
        maxSize = maxSize,
        fileSystem = fileSystem,
        path = path,
        taskRunner = taskRunner,
    )

    override fun edit(key: String): DiskCache.CacheEditor? {
        return journal.edit(
            key = key.encodeUtf8().sha256().hex(),
        )?.let { FileEditor(it) }
    }

    /**
     * Returns null whenever journal.get does; the same key always hashes to the same name, so get
     * finds what edit wrote.
     */
    override fun get(key: String): DiskCache.CacheSnapshot? {
        return journal.get(
            key = key.encodeUtf8().sha256().hex(),
        )?.let { FileSnapshot(it) }
    }

    class FileSnapshot(
        val snapshot: LruJournal.JournalSnapshot,
    ) : DiskCache.CacheSnapshot {
        override val metadata: Path
            get() {
                check(!snapshot.closed) { "snapshot is closed" }
                return snapshot.entry.cleanFiles[0]
            }

        override val data: Path
            get() {
                check(!snapshot.closed) { "snapshot is closed" }
                return snapshot.entry.cleanFiles[1]
            }

        override fun edit(): DiskCache.CacheEditor? {
            val journal: LruJournal = snapshot.journal
            // Closing the snapshot and opening the editor under one lock on the journal keeps
            // other code that locks the same journal from acting between the two steps.
            synchronized(journal) {
                snapshot.close()
                val editor: LruJournal.JournalEditor? = journal.edit(
                    key = snapshot.entry.key,
                )
                return editor?.let { FileEditor(it) }
            }
        }

        override fun close() {
            snapshot.close()
        }
    }

    class FileEditor(
        val entry: LruJournal.JournalEditor,
    ) : DiskCache.CacheEditor {
        override fun metadataFile(): Path {
            return entry.newFile(0)
        }

        override fun commit(): DiskCache.CacheSnapshot? {
            val journal: LruJournal = entry.journal
            synchronized(journal) {
                // Commits the edit, then reads the entry back under the same lock, returning null
                // if the journal yields no snapshot for the key.
                entry.complete(success = true)
                val snapshot: LruJournal.JournalSnapshot? = journal.get(
                    key = entry.entry.key,
                )
                return snapshot?.let { FileSnapshot(it) }
            }
        }
    }
}
