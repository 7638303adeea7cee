/*
 * Keeps the ten latest revenue records, each a timestamp and a price, and publishes three views of
 * them: all records, records since this object's last onSessionChanged call, and records since a
 * start time kept in the session store. addRecord stages a new record stamped with the wall clock.
 * saveTo stages the current time as the stored start. onSessionChanged resets the in-memory start
 * and pushes fresh data into the lazily created state flow.
 */
package revenue.metrics

import android.content.SharedPreferences
import app.value.DoubleBox
import com.lorrafen.metrics.metrics.BaseHistoryRevenueMetricConverterClosure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.Metric
import metrics.MetricData
import metrics.MetricKey
import logging.ConfigLog
import prefstore.PrefsCacheStore
import prefstore.Value
import java.util.logging.Level

abstract class BaseRevenueHistoryMetric constructor(
    storage: PrefsCacheStore,
    sessionStorage: PrefsCacheStore,
    private val metricId: MetricKey,
    stateFlowScope: CoroutineScope
) : RevenueHistorySessionMetric, Metric<List<RawRevenueHistoryRecord>, List<RevenueHistoryRecord>> {

    private val records = storage.value(
        metricId.key,
        BaseHistoryRevenueMetricConverterClosure(emptyList<RawRevenueHistoryRecord>())
    )
    /**
     * When nothing is stored, this defaults to the clock at construction. buildValues falls back
     * to the current time if the value is null.
     */
    private val sessionStartedAt: Value<Long>? =
        sessionStorage.longValue(System.currentTimeMillis(), "session_ns_started_at")
    private val sessionFlow = lazy { MutableStateFlow(getMetricData()) }
    /**
     * Held in memory only. It starts at 0, so until the first onSessionChanged the session view
     * holds every record.
     */
    private var sessionStartMs = 0L

    override val id: MetricKey = metricId

    override fun saveTo(editor: SharedPreferences.Editor) {
        // Overwrites the stored start with now, so records added before this call drop out of the
        // third view the next time data is built.
        sessionStartedAt?.saveTo(editor, System.currentTimeMillis())
    }

    override val stateFlow: MutableStateFlow<MetricData<List<RevenueHistoryRecord>>>
        get() = sessionFlow.value

    override fun getMetricData(): MetricData<List<RevenueHistoryRecord>> =
        buildValues(records.get())

    override fun onSessionChanged() {
        // The in-memory start is set before the data is rebuilt, so the published session view is
        // empty until a record arrives.
        sessionStartMs = System.currentTimeMillis()
        sessionFlow.value.value = buildValues(records.get())
    }

    private fun buildValues(value: List<RawRevenueHistoryRecord>): MetricData<List<RevenueHistoryRecord>> {
        val real = value.map { RevenueHistoryRecord(it.time, DoubleBox(it.cpm)) }
        val newSessionMs = sessionStartedAt?.get() ?: System.currentTimeMillis()
        // Example: records at 1000, 2000 and 3000, with sessionStartMs 1500 and a stored start of
        // 2500, give a session view of [2000, 3000] and a new-session view of [3000].
        val sessionRecord = real.filter { it.time >= sessionStartMs }
        val sessionRecordNew = real.filter { it.time >= newSessionMs }
        val metricData = MetricData(real, sessionRecord, sessionRecordNew)
        val log = ConfigLog.log
        if (log.enabled) {
            val realLast = real.lastOrNull()
            val sessionLast = sessionRecord.lastOrNull()
            val newSessionLast = sessionRecordNew.lastOrNull()
            log.logger.log(
                Level.FINE,
                "$metricId RevenueHistory real:$realLast, session: $sessionLast, newSession:$newSessionLast"
            )
        }
        return metricData
    }

    fun addRecord(editor: SharedPreferences.Editor, price: Double) {
        // The new record is appended and then takeLast(10) is applied, so an eleventh record
        // pushes out the oldest. The wall-clock timestamp can be compared with both start times.
        records.saveTo(
            editor,
            (records.get() + RawRevenueHistoryRecord(System.currentTimeMillis(), price)).takeLast(10)
        )
    }
}
