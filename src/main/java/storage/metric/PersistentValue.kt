/*
 * Base for product metrics whose storage depends on TTL: Infinite and Lifetime use the persistent
 * store, SessionNs the session store, and Session an in-memory value that subclasses expose
 * through default and setPersisted. Every read and write dispatches on ttl. Writes also push the
 * new value into stateFlow so observers see it. Subclasses supply the three storage members and
 * setPersisted.
 */
package storage.metric

import android.content.SharedPreferences
import prefstore.Value
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.MetricKey

abstract class PersistentValue<R : Any>(
    private val storageKey: MetricKey.ProductMetric,
    protected val ttl: Ttl,
    protected val defaultValue: R
) : Persistable<R> {

    protected abstract val persistent: Value<R>
    protected abstract val default: R
    protected abstract val sessionStorage: Value<R>
    abstract fun setPersisted(value: R)
    override val id: MetricKey.ProductMetric
        get() = storageKey

    override fun getMetricData(): ProductMetricData<R> = state
    /**
     * Read afresh on each access, so it reflects the store even when stateFlow holds something
     * older.
     */
    override val state: ProductMetricData<R>
        get() = ProductMetricData(
            when (ttl) {
                Ttl.Infinite,
                Ttl.Lifetime -> persistent.get()
                Ttl.Session -> default
                Ttl.SessionNs -> sessionStorage.get()
            }
        )
    /**
     * Seeded from state on first access; after that it changes only through the methods here and a
     * subclass's add.
     */
    override val stateFlow: MutableStateFlow<ProductMetricData<R>> by lazy {
        MutableStateFlow(
            state
        )
    }

    fun setValueAndNotify(value: R) {
        when (ttl) {
            Ttl.Infinite,
            Ttl.Lifetime -> persistent.set(value)
            Ttl.Session -> setPersisted(value)
            Ttl.SessionNs -> sessionStorage.set(value)
        }
        stateFlow.value = ProductMetricData(value)
    }

    /**
     * Lifetime is left untouched and stateFlow is not updated, unlike delete, which clears
     * Lifetime too.
     */
    override fun reset() {
        when (ttl) {
            Ttl.Infinite -> {
                persistent.delete()
                stateFlow.value = ProductMetricData(defaultValue)
            }
            Ttl.Session -> {
                setPersisted(defaultValue)
                stateFlow.value = ProductMetricData(defaultValue)
            }
            Ttl.SessionNs -> {
                sessionStorage.delete()
                stateFlow.value = ProductMetricData(defaultValue)
            }
            Ttl.Lifetime -> Unit
        }
    }

    /**
     * Only Session reverts to defaultValue, which default then reads back for the emission.
     */
    override fun resetSession() {
        when (ttl) {
            Ttl.Session -> {
                setPersisted(defaultValue)
                stateFlow.value = ProductMetricData(default)
            }
            else -> Unit
        }
    }

    /**
     * Unlike reset, this leaves stateFlow unchanged, so observers keep seeing the previous value.
     */
    override fun delete() {
        when (ttl) {
            Ttl.Infinite,
            Ttl.Lifetime -> persistent.delete()
            Ttl.Session -> setPersisted(defaultValue)
            Ttl.SessionNs -> sessionStorage.delete()
        }
    }

    /**
     * Only SessionNs writes to the editor, passing defaultValue along with it, and then shows
     * defaultValue in stateFlow.
     */
    override fun saveSession(edit: SharedPreferences.Editor) {
        when (ttl) {
            Ttl.SessionNs -> {
                sessionStorage.saveTo(edit, defaultValue)
                stateFlow.value = ProductMetricData(defaultValue)
            }
            else -> Unit
        }
    }
}
