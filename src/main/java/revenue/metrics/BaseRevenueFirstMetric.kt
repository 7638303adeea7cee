/*
 * Keeps up to five of the first revenue amounts seen in the session whose id the SessionProvider
 * reports, and stores the list next to the id it belongs to. update either starts a fresh one-item
 * list when the session id differs from the stored id, or appends the amount and keeps the first
 * five. getMetricData and the state flow both turn the stored list into DoubleBox data.
 * onSessionChanged pushes that data to the flow again.
 */
package revenue.metrics

import android.content.SharedPreferences
import app.session2.SessionProvider
import app.value.DoubleBox
import com.lorrafen.metrics.metrics.BaseRevenueFirstMetricConverterClosure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.Metric
import metrics.MetricData
import metrics.MetricKey
import logging.ConfigLog
import prefstore.PrefsCacheStore
import prefstore.Value
import java.util.logging.Level

/**
 * Holds the first revenue amounts (five at most) of the current session id.
 */
internal abstract class BaseRevenueFirstMetric constructor(
    storage: PrefsCacheStore,
    private val newSessionTracker: SessionProvider,
    private val metricId: MetricKey,
    stateFlowScope: CoroutineScope
) : RevenueFirstSessionMetric, Metric<List<Double>, List<DoubleBox>> {
    private val values: Value<List<Double>> =
        storage.value(metricId.key, BaseRevenueFirstMetricConverterClosure())
    /**
     * This is the session id the stored list belongs to. It stays at -1 until the first update
     * stages an id.
     */
    private val lastNsId = storage.intValue(-1, "${metricId.key}_last_ns_id")

    override val id: MetricKey = metricId

    /**
     * The flow is created on the first read of stateFlow and is seeded with the data at that
     * moment.
     */
    private val flow = lazy { MutableStateFlow(getMetricData()) }

    override fun getMetricData(): MetricData<List<DoubleBox>> = buildValues(values.get())

    override val stateFlow: MutableStateFlow<MetricData<List<DoubleBox>>>
        get() = flow.value

    /**
     * This only publishes the stored list again. The list itself is reset only by the next update
     * with a new id.
     */
    override fun onSessionChanged() {
        flow.value.value = buildValues(values.get())
    }

    /**
     * Stages nothing, because all writes for this metric happen in update.
     */
    override fun saveTo(editor: SharedPreferences.Editor) {
    }

    /** Stages [amount] in [editor]; a new session id starts the list again. */
    fun update(editor: SharedPreferences.Editor, amount: Double) {
        val sessionId = newSessionTracker.session.id
        // Example: stored id 3 and current id 4 reset the list to [amount]. With the same id and
        // [1,2,3,4,5] stored, appending 6 and taking five leaves [1,2,3,4,5], so later amounts are
        // dropped.
        val newValues = if (sessionId != lastNsId.get()) {
            lastNsId.saveTo(editor, sessionId)
            listOf(amount)
        } else {
            (values.get() + amount).take(5)
        }
        // The id staged above and this list go into the same editor, so they reach storage
        // together when the caller commits.
        values.saveTo(editor, newValues)
    }

    private fun buildValues(list: List<Double>): MetricData<List<DoubleBox>> {
        val data = list.map { DoubleBox(it) }
        // The same list fills the first and third fields, and the second field is null.
        val metricData = MetricData(data, null, data)
        val log = ConfigLog.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "$metricId RevenueFirst session_ns firsts: $data")
        }
        return metricData
    }
}
