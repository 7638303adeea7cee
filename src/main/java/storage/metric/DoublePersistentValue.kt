/*
 * Double-valued product metric that hands PersistentValue two preference-backed values and one
 * in-memory field, so the base class can pick storage by TTL. Infinite and Lifetime use the
 * persistent store, SessionNs the session relay store, and Session the in-memory field. add
 * updates whichever of these applies and pushes the sum into stateFlow.
 */
package storage.metric

import prefstore.Value
import prefstore.PrefsCacheStore
import metrics.MetricKey

class DoublePersistentValue(
    storage: PrefsCacheStore,
    sessionRelayStorage: PrefsCacheStore,
    key: String,
    ttl: Ttl,
    defaultValue: Double,
) : PersistentValue<Double>(
    storageKey = MetricKey.ProductMetric(key, ValueType.TDouble),
    ttl = ttl,
    defaultValue = defaultValue,
) {
    /**
     * Lazy, so a store's value is created only when its TTL path first uses it.
     */
    private val persistentValueRelay by lazy { storage.doubleValue(key, defaultValue) }
    private val sessionRelayValueRelay by lazy { sessionRelayStorage.doubleValue(key, defaultValue) }
    /**
     * Session value held only in memory; the base class reads it through default and writes it
     * through setPersisted.
     */
    private var persistedValue: Double = defaultValue

    override val persistent: Value<Double>
        get() = persistentValueRelay
    override val default: Double
        get() = persistedValue
    override val sessionStorage: Value<Double>
        get() = sessionRelayValueRelay

    fun add(delta: Double) {
        val newValue = when (ttl) {
            Ttl.Infinite,
            Ttl.Lifetime -> persistent.apply {
                set(get() + delta)
            }.get()
            // With 1.5 held and a delta of 2.0, the field becomes 3.5 and 3.5 is emitted.
            Ttl.Session -> (delta + persistedValue).also { persistedValue = it }
            Ttl.SessionNs -> sessionStorage.apply {
                set(get() + delta)
            }.get()
        }
        stateFlow.value = ProductMetricData(newValue)
    }

    override fun setPersisted(value: Double) {
        persistedValue = value
    }
}
