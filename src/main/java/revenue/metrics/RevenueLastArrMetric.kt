/*
 * Keeps the last five revenue amounts of the current session id, stored next to the id the list
 * belongs to. update hands the work to RevenueLastArrBatchSetter, which restarts the list on a new
 * id or appends the amount and trims to the newest five. saveTo stages an empty list and the new
 * id when the session id has changed. buildValues turns the list into DoubleBox data for
 * getMetricData, the lazily created state flow and RevenueLastArrTransform.
 */
package revenue.metrics

import android.content.SharedPreferences
import app.session2.SessionProvider
import app.value.DoubleBox
import com.lorrafen.metrics.metrics.BaseRevenueLastArrMetricConverterClosure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.Metric
import metrics.MetricData
import metrics.MetricKey
import logging.ConfigLog
import prefstore.PrefsCacheStore
import prefstore.Value
import java.util.logging.Level

internal abstract class RevenueLastArrMetric constructor(
    private val storage: PrefsCacheStore,
    private val newSessionTracker: SessionProvider,
    private val metricId: MetricKey,
    stateFlowScope: CoroutineScope
) : RevenueLastArrSessionMetric, Metric<List<Double>, List<DoubleBox>> {
    /**
     * This is internal so that RevenueLastArrBatchSetter can read and stage it.
     */
    internal val values: Value<List<Double>> =
        storage.value(metricId.key, BaseRevenueLastArrMetricConverterClosure())
    /**
     * This stays at -1 until an id is stored by saveTo or by the batch setter.
     */
    internal val lastNsId = storage.intValue(-1, "${metricId.key}_last_ns_id")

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
     * This only publishes the stored list again. Clearing happens only in saveTo or in the batch
     * setter.
     */
    override fun onSessionChanged() {
        flow.value.value = buildValues(values.get())
    }

    override fun saveTo(editor: SharedPreferences.Editor) {
        val sessionId = newSessionTracker.session.id
        val nsId = lastNsId
        // Unlike update, a changed id here clears the list instead of starting it with an amount.
        // When the id is unchanged, nothing is staged.
        if (sessionId != nsId.get()) {
            nsId.saveTo(editor, sessionId)
            values.saveTo(editor, emptyList())
        }
    }

    /** Stages [amount] in [editor] for the current session. */
    fun update(editor: SharedPreferences.Editor, amount: Double) {
        // The session is read here, at call time, and the setter compares its id with the stored
        // one.
        RevenueLastArrBatchSetter(newSessionTracker.session, this, amount).invoke(editor)
    }

    fun buildValues(list: List<Double>): MetricData<List<DoubleBox>> {
        val data = list.map { DoubleBox(it) }
        // The same list fills the first and third fields, and the second field is null.
        val metricData = MetricData(data, null, data)
        val log = ConfigLog.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "$metricId RevenueLastArr session_ns last: $data")
        }
        return metricData
    }
}
