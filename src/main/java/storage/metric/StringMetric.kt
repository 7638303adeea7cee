package storage.metric

import metrics.MetricKey
import prefstore.PrefsCacheStore
import prefstore.Value

/** A product metric holding text; adding to it replaces it. */
class StringMetric(
    storage: PrefsCacheStore,
    sessionRelayStorage: PrefsCacheStore,
    key: String,
    ttl: Ttl,
    defaultValue: String,
) : PersistentValue<String>(
    storageKey = MetricKey.ProductMetric(key, ValueType.TString),
    ttl = ttl,
    defaultValue = defaultValue,
) {
    private val persistentValueRelay by lazy { storage.stringValue(key, defaultValue) }
    private val sessionRelayValueRelay by lazy { sessionRelayStorage.stringValue(key, defaultValue) }

    /** In-memory holder for Session ttl. */
    private var persistedValue: String = defaultValue

    override val persistent: Value<String>
        get() = persistentValueRelay
    override val default: String
        get() = persistedValue
    override val sessionStorage: Value<String>
        get() = sessionRelayValueRelay

    public override fun setPersisted(value: String) {
        persistedValue = value
    }
}
