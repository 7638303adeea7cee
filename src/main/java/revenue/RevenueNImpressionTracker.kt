/*
 * Reports revenue whenever the summed count of three counter repositories grows by at least a
 * threshold since the last report. The constructor first updates stored markers according to a
 * stored version, or flushes revenue when the stored threshold differs. It then watches the
 * combined count in the background scope. Each report sends the revenue gained since the stored
 * total, then stores the current impression and revenue totals as new markers.
 */
package revenue

import app.valderia.ValdeRiaStore
import app.coroutines2.AppScopes
import java.util.logging.Level
import logs.RevenueLog.log
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import metrics.MetricsHub

internal class RevenueNImpressionTracker(
    impressionThreshold: Int,
    val config: MetricsHub,
    val storage: ValdeRiaStore,
    val sender: RevenueEventSender,
    val loggingEnabled: Boolean
) {
    /**
     * Revenue total at the last report, 0.0 if never stored; each send is the current total minus
     * this value.
     */
    val sentRevenue = storage.flowPrefs.getDouble("nimpression_revenue", 0.0)
    var impressionThreshold = impressionThreshold

    init {
        // Migrates the stored impression data depending on the stored version
        val version = storage.nImpressionVersion
        // Version 0 has nothing to carry over, so the markers start from the current totals
        // without sending.
        if (version == 0) {
            resetImpressionData(null, null)
            storage.nImpressionConfigCount = this.impressionThreshold
            storage.resetNImpressionVersion()
        } else if (version < 2) {
            log(Level.INFO) { "[REVENUE_NIMPRESSION] Migration to v2" }
            sendAndReset(impressionThreshold)
            storage.resetNImpressionVersion()
        } else if (version < 3) {
            val impressionCountTotal = totalImpressions()
            // Offsets the markers so that earlier progress carries over. With a current total of
            // 120 and 30 stored impressions, the marker becomes 90, so 30 impressions already
            // count toward the next report; revenue is offset the same way.
            val impressionCount = impressionCountTotal - storage.nImpressionCount
            val sentRevenue = this.sentRevenue.get()
            val totalRevenue = totalRevenue()
            val revenueTotalStart = totalRevenue - sentRevenue
            log(Level.INFO) { "[REVENUE_NIMPRESSION] Migration to Metrics. Old impressions: ${storage.nImpressionCount}, revenue: $sentRevenue\nNew impressions start: $impressionCount, new revenue start: $revenueTotalStart" }
            resetImpressionData(impressionCount, revenueTotalStart)
            storage.nImpressionConfigCount = this.impressionThreshold
            storage.resetNImpressionVersion()
        } else if (storage.nImpressionConfigCount != this.impressionThreshold) {
            log(Level.INFO) { "[REVENUE_NIMPRESSION] Config change: $impressionThreshold =? ${storage.nImpressionConfigCount}" }
            sendAndReset(this.impressionThreshold)
        }

        val impressionsFlow =
            ImpressionCountFlow(config.counterRepository.stateFlow)
        val revenuesFlow =
            RevenueCountFlow(config.timerRepository.stateFlow)
        val advertIdFlow =
            SwitchFlow(config.gaugeRepository.stateFlow, 0)
        // The three counts are summed into one running impression total, the same sum
        // totalImpressions computes.
        combine(impressionsFlow, revenuesFlow, advertIdFlow) { first, second, third ->
            first + second + third
        }
            .onEach {
                val impressionCount = it - storage.nImpressionLastSent
                if (loggingEnabled) {
                    log(Level.FINE) { "[REVENUE_NIMPRESSION] Impressions from last event: $impressionCount. Total revenue: ${totalRevenue()}" }
                }
                // The inequality check stops a repeated send when the total has not moved, as with
                // a threshold of 0. With 250 total, 200 last sent and a threshold of 50, a send
                // fires.
                if (impressionCount >= this.impressionThreshold && it != storage.nImpressionLastSent) {
                    val revenue = totalRevenue()
                    sender.trackRevenue(revenue - sentRevenue.get())
                    if (loggingEnabled) {
                        log(Level.INFO) { "[REVENUE_NIMPRESSION] Revenue sent: ${revenue - sentRevenue.get()}." }
                    }
                    // Storing this total and revenue as markers restarts counting from here.
                    resetImpressionData(impressionCount = it, totalRevenue = revenue)
                }
            }
            .launchIn(AppScopes.backgroundScope)
    }

    fun totalImpressions(): Int {
        return config.counterRepository.getMetricData().realValue + config.timerRepository.getMetricData().realValue + config.gaugeRepository.getMetricData().realValue
    }

    /**
     * Each repository value is divided by 1,000, so 2,500 counts as 2.5.
     */
    fun totalRevenue(): Double {
        return (config.textRepository.getMetricData().realValue.value / 1_000.0) +
                (config.sessionRepository.getMetricData().realValue.value / 1_000.0) +
                (config.eventRepository.getMetricData().realValue.value / 1_000.0)
    }

    fun sendAndReset(impressionThreshold: Int) {
        val revenue = totalRevenue()
        val revenueSum = revenue - sentRevenue.get()
        sender.trackRevenue(revenueSum)
        resetImpressionData(null, null)
        storage.nImpressionConfigCount = impressionThreshold
    }

    fun resetImpressionData(impressionCount: Int?, totalRevenue: Double?) {
        log(Level.FINE) { "[REVENUE_NIMPRESSION] resetImpressionData. impressions: $impressionCount, revenue: $totalRevenue" }
        // Null arguments fall back to the current totals.
        val count = impressionCount ?: totalImpressions()
        val revenue = totalRevenue ?: totalRevenue()
        sentRevenue.set(revenue)
        storage.nImpressionLastSent = count
    }
}
