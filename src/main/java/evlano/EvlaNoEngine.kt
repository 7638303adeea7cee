package evlano

import android.content.Context
import app.coroutines3.AppScopes
import app.prefs.PrefsLogger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import storagelog.StorageModule
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock

/**
 * Keeps a storage's entries in memory and persists changes through a [WriteAheadLog] in [file].
 */
internal class EvlaNoEngine(private val name: String, file: File) {
    val entries: ConcurrentHashMap<String, StorageValue> = ConcurrentHashMap()

    // Guards applying changes and copying the entries for a snapshot.
    val lock = ReentrantLock()

    /**
     * Monitor for ensureLoaded's double-checked publication of `loaded`/`writeBlocked`.
     */
    private val monitor = Any()

    // Set once recovery has run.
    @Volatile
    private var loaded = false

    // Set when recovery failed or reported that writes must be blocked; commits then return false.
    @Volatile
    var writeBlocked = false

    private val listeners = CopyOnWriteArraySet<ChangeListener>()
    /**
     * No replay: only collectors already subscribed receive key sets.
     */
    private val changes = MutableSharedFlow<LinkedHashSet<String>>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val storage: WriteAheadLog = WriteAheadLog(
        name = name,
        dir = file,
        baseFile = File(file, "data.bin"),
        baseTempFile = File(file, "data.bin.tmp"),
        walFile = File(file, "data.wal"),
        walTempFile = File(file, "data.wal.tmp"),
        snapshotProvider = {
            // Copies the entries under `lock`.
            lock.withLock { LinkedHashMap(entries) }
        },
    )

    init {
        // Recovery starts in the background; any throw there is swallowed.
        AppScopes.ioScope.launch { runCatching { ensureLoaded() } }
    }

    /**
     * Lazy-load gate. Safe to call on any thread: the synchronized block only guards recovery,
     * which runs once per engine.
     */
    fun ensureLoaded() {
        if (loaded) return
        synchronized(monitor) {
            // Second check under the monitor, so concurrent callers run recovery only once.
            if (loaded) return
            // If recovery throws, report it, empty the cache and block writes.
            writeBlocked = runCatching { storage.recover(entries) }.getOrElse { cause ->
                PrefsLogger.log("es_recover_fatal", cause, mapOf("name" to name), false)
                entries.clear()
                true
            }
            loaded = true
        }
    }

    operator fun get(key: String): StorageValue? {
        ensureLoaded()
        return entries[key]
    }

    /**
     * Applies [tx]. With [awaitWrite] it waits for the write and returns its result; returns false when
     * writes are blocked.
     */
    fun commit(tx: Transaction, awaitWrite: Boolean): Boolean {
        ensureLoaded()
        // An empty transaction is a no-op.
        if (!tx.clear && tx.puts.isEmpty() && tx.removes.isEmpty()) return true
        // Checked after the empty-transaction shortcut, so an empty commit still returns true
        // while writes are blocked.
        if (writeBlocked) return false
        val flush: PendingWrite?
        val notify: ChangeSet?
        // The lock is held only while applying changes and enqueueing; waiting happens after unlock,
        // and listeners are invoked after unlock.
        lock.withLock {
            val changeSet = computeChanges(tx)
            // Also skip when applying tx would produce no-op changes (e.g. remove() of a missing key).
            if (changeSet.changedKeys.isEmpty()) {
                flush = null
                notify = null
            } else {
                // The record is encoded and enqueued under the lock, so log order matches the
                // order in which changes were applied in memory.
                val record = SnapshotCodec2.serialize(tx)
                flush = if (awaitWrite) {
                    storage.enqueueWithBarrier(record)
                } else {
                    storage.enqueue(record)
                    null
                }
                notify = changeSet
            }
        }
        if (notify != null) {
            notifyListeners(notify)
            // Waiting happens after listeners run, outside the lock, so a slow disk doesn't block
            // other commits.
            flush?.latch?.await()
            // A waiting caller gets the outcome of its own write.
            return flush?.result ?: true
        }
        // Nothing changed in memory.
        return true
    }

    fun computeChanges(tx: Transaction): ChangeSet {
        val changedKeys = LinkedHashSet<String>()
        val clearAll = tx.clear
        val puts = tx.puts
        val removes = tx.removes

        if (clearAll) {
            // On clear, every key present beforehand counts as touched, so listeners learn about
            // removed keys.
            changedKeys.addAll(entries.keys)
        }
        changedKeys.addAll(removes)
        changedKeys.addAll(puts.keys)

        // Values of the touched keys, captured before the mutation so a key whose final value matches
        // the prior value can be detected as unchanged (e.g. remove() of a missing key).
        val previous = HashMap<String, StorageValue?>(changedKeys.size).apply {
            for (key in changedKeys) put(key, this@EvlaNoEngine.entries[key])
        }

        if (clearAll) {
            entries.clear()
        }
        for (key in removes) {
            entries.remove(key)
        }
        for ((key, value) in puts) {
            entries[key] = value
        }

        // Keep only the keys whose value actually changed.
        val realChangedKeys = LinkedHashSet<String>()
        val keptKeys = LinkedHashSet<String>()
        for (key in changedKeys) {
            // Data-class equality compares values. A put of the same value, or a remove of a
            // missing key, leaves the key out.
            if (previous[key] != entries[key]) realChangedKeys.add(key)
            // keptKeys lists the touched keys that still exist after applying the transaction.
            if (entries.containsKey(key)) keptKeys.add(key)
        }
        return ChangeSet(realChangedKeys, clearAll, keptKeys)
    }

    fun notifyListeners(changeSet: ChangeSet) {
        // Skip notify when nothing changed and nothing was cleared.
        if (changeSet.changedKeys.isEmpty() && !changeSet.clearAll) return
        // tryEmit never suspends; with DROP_OLDEST it drops old buffered sets when full instead of
        // failing, and a false result only gets a warning logged.
        if (changeSet.changedKeys.isNotEmpty() && !changes.tryEmit(changeSet.changedKeys)) {
            val log = StorageModule.logger
            val level = Level.WARNING
            if (log.enabled) {
                log.logger.log(level, "EvlaNoEngine changedKeys notify skipped: $changeSet")
            }
        }
        // Listeners run on the committing thread after the lock is released, so they can read the
        // engine.
        for (listener in listeners) listener.onChanged(changeSet)
    }

    fun addListener(listener: ChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ChangeListener) {
        listeners.remove(listener)
    }

    companion object {
        // Shared engine instances.
        val engines = ConcurrentHashMap<String, EvlaNoEngine>()

        /** The engine of the storage [name], kept in the app's files under evlano/[name] (one engine a directory). */
        fun get(context: Context, name: String): EvlaNoEngine {
            val directory = File(context.filesDir, "evlano/$name")
            return engines.computeIfAbsent(directory.path, EngineFactory(name, directory))
        }
    }
}
