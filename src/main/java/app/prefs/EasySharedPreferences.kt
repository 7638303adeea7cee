/*
 * Implements SharedPreferences on top of the EvlaNoEngine store opened for the given name. Getters
 * look up a StorageValue and unwrap it: a null or missing key gives the default, and a value of
 * another type throws ClassCastException. Edits collect into one Transaction per editor, which
 * commit writes while waiting and apply writes without waiting, both through storage.commit.
 * Listeners are kept in a set, and the engine listener is attached only while that set is
 * non-empty; its changes reach them through SharedPreferencesPoster on the main thread.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import evlano.ChangeSet
import evlano.ChangeListener
import evlano.EvlaNoEngine
import evlano.StorageValue
import evlano.Transaction
import evlano.SnapshotCodec2
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.concurrent.withLock

/**
 * [SharedPreferences] backed by evlano.
 */
internal class EasySharedPreferences(
    context: Context,
    name: String
) : SharedPreferences {

    /**
     * The engine instance obtained from EvlaNoEngine.get for this context and name; reads, writes
     * and engine listeners all go through it.
     */
    private val storage = EvlaNoEngine.get(context, name)
    /**
     * Copy-on-write set, so listeners can be notified while others register or unregister; adding
     * the same listener twice keeps one entry.
     */
    val listeners = CopyOnWriteArraySet<SharedPreferences.OnSharedPreferenceChangeListener>()
    /**
     * Guards only the pairing of listener-set changes with attaching or detaching the engine
     * listener.
     */
    private val lock = Any()
    /**
     * Created on first use.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Loads the store first. Set values are copied into a new LinkedHashSet so callers cannot
     * change the stored set; other values are returned unwrapped.
     */
    override fun getAll(): Map<String, *> {
        storage.ensureLoaded()
        return storage.entries.mapValues { (_, value) ->
            when (value) {
                is StorageValue.Str -> value.value
                is StorageValue.IntV -> value.value
                is StorageValue.LongV -> value.value
                is StorageValue.FloatV -> value.value
                is StorageValue.BoolV -> value.value
                is StorageValue.StrSet -> LinkedHashSet(value.value)
            }
        }
    }

    /**
     * Example: if the key holds IntV(5), getString throws "Value for key 'k' is …, cannot be cast
     * to String" instead of returning the default.
     */
    override fun getString(key: String?, defValue: String?): String? {
        if (key == null) return defValue
        val value = storage[key] ?: return defValue
        return (value as? StorageValue.Str)?.value
            ?: throw typeMismatchError(key, value, "String")
    }

    /**
     * Returns a fresh copy each time; changing it does not change the stored value.
     */
    override fun getStringSet(key: String?, defValue: MutableSet<String>?): MutableSet<String>? {
        if (key == null) return defValue
        val value = storage[key] ?: return defValue
        @Suppress("UNCHECKED_CAST")
        return (value as? StorageValue.StrSet)?.value?.let { LinkedHashSet(it) as MutableSet<String> }
            ?: throw typeMismatchError(key, value, "Set<String>")
    }

    override fun getInt(key: String?, defValue: Int): Int {
        if (key == null) return defValue
        val value = storage[key] ?: return defValue
        return (value as? StorageValue.IntV)?.value
            ?: throw typeMismatchError(key, value, "Integer")
    }

    override fun getLong(key: String?, defValue: Long): Long {
        if (key == null) return defValue
        val value = storage[key] ?: return defValue
        return (value as? StorageValue.LongV)?.value
            ?: throw typeMismatchError(key, value, "Long")
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        if (key == null) return defValue
        val value = storage[key] ?: return defValue
        return (value as? StorageValue.FloatV)?.value
            ?: throw typeMismatchError(key, value, "Float")
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        if (key == null) return defValue
        val value = storage[key] ?: return defValue
        return (value as? StorageValue.BoolV)?.value
            ?: throw typeMismatchError(key, value, "Boolean")
    }

    /**
     * A null key is never contained; otherwise the answer comes from the loaded entries.
     */
    override fun contains(key: String?): Boolean {
        if (key == null) return false
        storage.ensureLoaded()
        return storage.entries.containsKey(key)
    }

    /**
     * Each call starts a separate editor with its own empty transaction.
     */
    override fun edit(): SharedPreferences.Editor = EasyEditor()

    override fun registerOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        // The check and the add happen under the lock, so two concurrent first registrations
        // attach the engine listener only once.
        synchronized(lock) {
            val shouldRegister = listeners.isEmpty()
            listeners.add(listener)
            if (shouldRegister) {
                storage.addListener(changeListener)
            }
        }
    }

    override fun unregisterOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        synchronized(lock) {
            // Removing the last listener detaches the engine listener; the engine listener is also
            // removed again when the set was already empty.
            listeners.remove(listener)
            if (listeners.isEmpty()) {
                storage.removeListener(changeListener)
            }
        }
    }

    private inner class EasyEditor : SharedPreferences.Editor, TransactionCommitter {
        /**
         * Gathers puts, removes and the clear flag until commit or apply.
         */
        private val transaction = Transaction()

        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            // A null value works like remove: the key is marked for removal and any earlier put of
            // it in this editor is dropped.
            if (value == null) {
                transaction.removes.add(key)
                transaction.puts.remove(key)
            } else {
                transaction.put(key, StorageValue.Str(value))
            }
            return this
        }

        override fun putStringSet(
            key: String?,
            values: MutableSet<String>?
        ): SharedPreferences.Editor {
            // A null key is ignored and the editor returned unchanged.
            if (key == null) return this
            if (values == null) {
                transaction.removes.add(key)
                transaction.puts.remove(key)
            } else {
                // Copied so later changes to the caller's set do not alter the pending write.
                transaction.put(key, StorageValue.StrSet(LinkedHashSet<String?>(values)))
            }
            return this
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            transaction.put(key, StorageValue.IntV(value))
            return this
        }

        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            transaction.put(key, StorageValue.LongV(value))
            return this
        }

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            transaction.put(key, StorageValue.FloatV(value))
            return this
        }

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            transaction.put(key, StorageValue.BoolV(value))
            return this
        }

        /**
         * Drops an earlier put of the key in this editor before marking it for removal.
         */
        override fun remove(key: String): SharedPreferences.Editor {
            transaction.puts.remove(key)
            transaction.removes.add(key)
            return this
        }

        override fun clear(): SharedPreferences.Editor {
            // Only sets the flag; how it combines with puts is decided when the engine applies the
            // transaction.
            transaction.clear = true
            return this
        }

        /**
         * Waits for the write and returns the engine's result; apply below returns without
         * waiting.
         */
        override fun commit(): Boolean = storage.commit(transaction, awaitWrite = true)

        override fun apply() {
            storage.commit(transaction, awaitWrite = false)
        }

        /** Commits the current transaction synchronously. */
        override fun commitLocked(): Boolean {
            // An empty transaction returns true without writing, and a blocked store returns
            // false. Otherwise the changes are computed under the engine lock; if no key actually
            // changes it returns true, else the serialized transaction is appended, or queued when
            // the append fails. Listeners are notified either way, and the result is whether the
            // append succeeded.
            storage.ensureLoaded()

            if (!transaction.clear && transaction.puts.isEmpty() && transaction.removes.isEmpty()) {
                // Nothing to commit
                return true
            }

            if (storage.writeBlocked) return false

            val change = storage.lock.withLock {
                val candidate = storage.computeChanges(transaction)
                // Returning null here makes the elvis below return true from commitLocked, so no
                // write and no notification occur.
                if (candidate.changedKeys.isEmpty()) return@withLock null

                val bytes = SnapshotCodec2.serialize(transaction)
                val success = storage.storage.tryAppend(bytes)

                if (!success) storage.storage.enqueue(bytes)
                candidate to success
            } ?: return true

            // Called after the lock is released, so listener callbacks never run while holding the
            // engine lock.
            storage.notifyListeners(change.first)

            return change.second
        }
    }

    /** Posts each change set to the main thread, where the listeners are told of every changed key. */
    private val changeListener: ChangeListener = SharedPreferencesPoster(this)

    /**
     * The error text names the key, the stored type and the expected type.
     */
    companion object {
        // --- HELPER FUNCTIONS ---
        private fun typeMismatchError(
            key: String,
            value: StorageValue,
            expected: String
        ): ClassCastException =
            ClassCastException(
                "Value for key '$key' is ${value.typeName()}, cannot be cast to $expected"
            )
    }
}
