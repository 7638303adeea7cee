/*
 * Extends the revenue total with a count of priced events. addRevenue skips negative amounts;
 * otherwise it adds the amount to the total and raises the count by one. getCounts reports the
 * count, its change since the last session change, and its change against the snapshot that saveTo
 * stages in the secondary store.
 */
package revenue.metrics

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import metrics.MetricData
import metrics.MetricKey
import logging.ConfigLog
import prefstore.PrefsCacheStore
import java.util.logging.Level

abstract class PricedCountMetric constructor(
    storage: PrefsCacheStore,
    secondaryStorage: PrefsCacheStore,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : BaseRevenueMetric(storage, secondaryStorage, id, stateFlowScope), RevenueSessionCountMetric {

    private val count = storage.intValue(0, "${id.key}_priced_count")
    /**
     * This uses the same key as count, but in the secondary store, and holds the snapshot that
     * saveTo writes.
     */
    private val pricedCount = secondaryStorage.intValue(count.defaultValue(), "${id.key}_priced_count")
    private var lastCount: Int = count.defaultValue()

    override fun saveTo(editor: SharedPreferences.Editor) {
        super.saveTo(editor)
        // The current count is copied after the parent's save, so the third field of getCounts
        // reads zero once the editor is committed.
        pricedCount.saveTo(editor, count.get())
    }

    override fun getCounts(): MetricData<Int> {
        val value = count.get()
        // Example: a count of 7, a lastCount of 4 and a snapshot of 5 give 7, 3 and 2.
        return MetricData(value, value - lastCount, value - pricedCount.get())
    }

    override fun onSessionChanged() {
        super.onSessionChanged()
        // The parent runs first and then the baseline is taken, so the second count field restarts
        // at zero.
        lastCount = count.get()
    }

    override fun addRevenue(editor: SharedPreferences.Editor, d: Double) {
        // A negative amount changes neither the total nor the count. Zero passes this check and is
        // counted.
        if (d < 0.0) {
            val log = ConfigLog.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "$id skip cache without price ($d)")
            }
            return
        }
        super.addRevenue(editor, d)
        count.saveTo(editor, count.get() + 1)
    }
}
