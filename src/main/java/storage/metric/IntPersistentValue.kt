/*
 * Int-valued product metric that gives PersistentValue a persistent store, a session relay store
 * and an in-memory field, chosen by TTL. Infinite and Lifetime read and write the persistent
 * store, SessionNs the relay store, and Session only the field. add adds to the current value in
 * that place and emits the result to stateFlow.
 */
package storage.metric

import prefstore.Value
import prefstore.PrefsCacheStore
import metrics.MetricKey

class IntPersistentValue(
    storage: PrefsCacheStore,
    sessionRelayStorage: PrefsCacheStore,
    key: String,
    ttl: Ttl,
    defaultValue: Int,
) : PersistentValue<Int>(
    storageKey = MetricKey.ProductMetric(key, ValueType.TInt),
    ttl = ttl,
    defaultValue = defaultValue,
) {
    /**
     * Created on first use by an Infinite or Lifetime read or write.
     */
    private val persistentValueRelay by lazy {
        storage.intValue(defaultValue, key)
    }
    private val sessionRelayValueRelay by lazy {
        sessionRelayStorage.intValue(defaultValue, key)
    }

    /**
     * In-memory value for Session TTL, exposed as default and replaced by setPersisted.
     */
    private var persistedValue: Int = defaultValue
    override val persistent: Value<Int>
        get() = persistentValueRelay
    override val default: Int
        get() = persistedValue
    override val sessionStorage: Value<Int>
        get() = sessionRelayValueRelay

    fun add(delta: Int) {
        val newValue = when (ttl) {
            Ttl.Infinite,
            Ttl.Lifetime -> persistent.apply {
                set(get() + delta)
            }.get()
            // Holding 4 with a delta of 3 stores and emits 7; a sum past Int.MAX_VALUE wraps to a
            // negative value.
            Ttl.Session -> (delta + persistedValue).also { persistedValue = it }
            Ttl.SessionNs -> sessionStorage.apply {
                set(get() + delta)
            }.get()
        }
        stateFlow.value = ProductMetricData(newValue)
    }

    override fun setPersisted(value: Int) {
        persistedValue = value
    }
}
