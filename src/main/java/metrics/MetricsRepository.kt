/*
 * Builds a fixed set of typed metrics over two preference stores, loads extra product metrics from
 * saved JSON, and keeps both in step with two session sources. Construction creates the eighteen
 * typed metrics first, then launches two collectors on the app scope. Lifecycle starts and stops
 * call onSessionChanged on each typed metric and resetSession on each loaded product metric, while
 * relay starts and stops write into the namespaced store. Product metrics live in metricsById,
 * which loadMetrics fills once at the end of init and which findMetric and resetAll read.
 */
package metrics

import revenue.metrics.PricedCountAllMetric
import revenue.metrics.CountFromStartMetric
import revenue.metrics.CountTotalMetric
import revenue.metrics.SessionCountAllMetric
import revenue.metrics.CountDailyMetric
import revenue.metrics.SessionRevenueHistoryMetric
import revenue.metrics.RevenueFirstSumMetric
import revenue.metrics.CountOnceMetric
import revenue.metrics.SessionCountTotalMetric
import revenue.metrics.CountLatestMetric
import revenue.metrics.RevenueHistoryDailyMetric
import revenue.metrics.PricedCountSessionMetric
import revenue.metrics.RevenueHistoryTotalMetric
import revenue.metrics.RevenueFirstDailyMetric
import revenue.metrics.DefaultRevenueLastArrMetric
import revenue.metrics.RevenueSumMetric
import revenue.metrics.RevenueTotalMetric
import revenue.metrics.CountSessionMetric
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import eventscount.db.EventCountUpdater
import logging.ConfigLog
import metrics.MetricKey
import app.viewbinding.prefs
import prefstore.CacheFileStore
import prefstore.PrefsCacheStore
import storage.metric.MetricDtoParser
import productmetrics.MetricFactory
import storage.metric.Persistable
import app.coroutines2.AppScopes
import app.session.SessionTracker
import app.session2.SessionProvider
import app.session2.SessionState

internal class MetricsRepository(
    context: Context,
    sessionTracker: SessionTracker,
    sessionRelayTracker: SessionProvider
) : MetricsHub {

    /**
     * Both prefs files are EvlaNo stores; openMetricsPrefs carries the plain SharedPreferences files
     * of the same names into them once.
     */
    private val metricsPrefs = PrefsCacheStore(context.openMetricsPrefs("com.lorrafen.ads.METRICS"), AppScopes.scope)
    /**
     * Second store, used by the typed metrics, by MetricFactory and as the target of the
     * relay-session write in init; batchSet never writes here.
     */
    private val metricsNsPrefs = PrefsCacheStore(context.openMetricsPrefs("com.lorrafen.ads.METRICS_NS"), AppScopes.scope)

    /**
     * Parser and factory that turn each element of the saved JSON array into a Persistable in
     * loadMetrics; the factory is built lazily, so its first use is in that call.
     */
    val metricParser = MetricDtoParser
    val metricAdapter: MetricFactory by lazy { MetricFactory(metricsPrefs, metricsNsPrefs) }
    /**
     * Saved JSON array of product metric descriptions, read only by loadMetrics; when it holds no
     * value, no product metrics are loaded.
     */
    val productMetricsJson: CacheFileStore<String> = metricsPrefs.getString("p_product_metrics_json")

    /**
     * Each typed metric below gets both stores, its MetricKey and the app scope for its state
     * flow; the relay pair further down differs, since each takes one store plus the relay session
     * provider.
     */
    override val counterRepository: CountTotalMetric = CountTotalMetric(metricsPrefs, metricsNsPrefs, MetricKey.BannerImpression, stateFlowScope = AppScopes.scope)
    override val timerRepository: CountSessionMetric = CountSessionMetric(metricsPrefs, metricsNsPrefs, MetricKey.InterImpression, stateFlowScope = AppScopes.scope)
    override val gaugeRepository: CountLatestMetric =
        CountLatestMetric(metricsPrefs, metricsNsPrefs, MetricKey.RewardedImpression, stateFlowScope = AppScopes.scope)
    override val flagRepository: SessionCountTotalMetric = SessionCountTotalMetric(metricsPrefs, metricsNsPrefs, MetricKey.InterNoFill, stateFlowScope = AppScopes.scope)
    override val textRepository: RevenueTotalMetric = RevenueTotalMetric(metricsPrefs, metricsNsPrefs, MetricKey.BannerRevenue, stateFlowScope = AppScopes.scope)
    override val sessionRepository: RevenueSumMetric =
        RevenueSumMetric(metricsPrefs, metricsNsPrefs, MetricKey.InterRevenue, stateFlowScope = AppScopes.scope)
    override val eventRepository: RevenueFirstSumMetric = RevenueFirstSumMetric(metricsPrefs, metricsNsPrefs, MetricKey.RewardedRevenue, stateFlowScope = AppScopes.scope)
    override val adRepository: RevenueHistoryTotalMetric = RevenueHistoryTotalMetric(metricsPrefs, metricsNsPrefs, MetricKey.BannerHistoryRevenue, stateFlowScope = AppScopes.scope)
    override val revenueRepository: RevenueHistoryDailyMetric =
        RevenueHistoryDailyMetric(metricsPrefs, metricsNsPrefs, MetricKey.InterHistoryRevenue, stateFlowScope = AppScopes.scope)
    override val purchaseRepository: SessionRevenueHistoryMetric = SessionRevenueHistoryMetric(metricsPrefs, metricsNsPrefs, MetricKey.RewardedHistoryRevenue, stateFlowScope = AppScopes.scope)
    override val consentRepository: CountFromStartMetric =
        CountFromStartMetric(metricsPrefs, metricsNsPrefs, MetricKey.BannerCacheCount, stateFlowScope = AppScopes.scope)
    override val userRepository: SessionCountAllMetric =
        SessionCountAllMetric(metricsPrefs, metricsNsPrefs, MetricKey.InterCacheCount, stateFlowScope = AppScopes.scope)
    override val experimentRepository: CountOnceMetric =
        CountOnceMetric(metricsPrefs, metricsNsPrefs, MetricKey.RewardedCacheCount, stateFlowScope = AppScopes.scope)
    override val configRepository: PricedCountAllMetric = PricedCountAllMetric(metricsPrefs, metricsNsPrefs, MetricKey.BannerCacheRevenue, stateFlowScope = AppScopes.scope)
    override val networkRepository: CountDailyMetric =
        CountDailyMetric(metricsPrefs, metricsNsPrefs, MetricKey.InterCacheRevenue, stateFlowScope = AppScopes.scope)
    override val installRepository: PricedCountSessionMetric =
        PricedCountSessionMetric(metricsPrefs, metricsNsPrefs, MetricKey.RewardedCacheRevenue, stateFlowScope = AppScopes.scope)
    /**
     * Uses only metricsPrefs, while relayStateRepository just below uses only metricsNsPrefs.
     */
    override val relayRepository: RevenueFirstDailyMetric =
        RevenueFirstDailyMetric(metricsPrefs, sessionRelayTracker, MetricKey.InterFirstRevenue, stateFlowScope = AppScopes.scope)
    override val relayStateRepository: DefaultRevenueLastArrMetric =
        DefaultRevenueLastArrMetric(metricsNsPrefs, sessionRelayTracker, MetricKey.InterLastArrRevenue, stateFlowScope = AppScopes.scope)

    /**
     * This list contains all metrics except dynamic.
     */
    val metrics: List<Metric<*, *>> = listOf(
        counterRepository,
        timerRepository,
        gaugeRepository,
        flagRepository,
        textRepository,
        sessionRepository,
        eventRepository,
        adRepository,
        revenueRepository,
        purchaseRepository,
        consentRepository,
        userRepository,
        experimentRepository,
        configRepository,
        networkRepository,
        installRepository,
        relayRepository,
        relayStateRepository
    )

    /**
     * Product metrics keyed by metric.id.key; when two saved entries share a key, the later one
     * replaces the earlier.
     */
    val metricsById = ConcurrentHashMap<String, Persistable<*>>()

    // region init

    init {
        // The name built below only feeds the config log line; it does not affect which metrics
        // update.
        sessionTracker.lifecycleFlow
            // Only the started (101) and stopped (104) states trigger an update
            .filter { state -> state == 101 || state == 104 }
            .onEach { state ->
                ConfigLog.config {
                    val stateName = when (state) {
                        101 -> "Started"
                        102 -> "May_stop"
                        103 -> "Merged"
                        104 -> "Stopped"
                        else -> "Not Implemented!"
                    }
                    "Session state changed: $stateName"
                }
                // Typed metrics are told first, then every product metric loaded so far has its
                // session part reset; a metric loaded after this event misses it.
                metrics.onEach { it.onSessionChanged() }
                metricsById.values.onEach { it.resetSession() }
            }
            .launchIn(scope = AppScopes.scope)

        // A separate session source from lifecycleFlow; only its STARTED and STOPPED states pass.
        sessionRelayTracker.getSessionFlow()
            .filter { it.state == SessionState.STARTED || it.state == SessionState.STOPPED }
            .onEach {
                ConfigLog.config { "Session state changed (new): ${it.state}" }
                // Writes every static metric, then the product metrics' relay values, into the
                // namespaced prefs on each relay start or stop, without committing immediately
                // (the false flag).
                metricsNsPrefs.edit({ editor -> EventCountUpdater(this, 1).invoke(editor) }, false)
            }
            .launchIn(scope = AppScopes.scope)

        // Runs after the session collectors are launched, so an event can reach metricsById
        // before loading finishes; the map is concurrent for this reason.
        loadMetrics()
    }

    private fun loadMetrics() {
        // Nothing is loaded when no product metrics JSON has been saved.
        val metricsJson = productMetricsJson.getOrNull() ?: return
        // Any exception from parsing or creating a metric, including a top-level value that is not
        // an array, is caught and logged with the raw JSON.
        runCatching {
            // Both map steps run over the whole array before forEach stores anything, so one bad
            // element stops the whole load: with three elements where the second is malformed,
            // none of the three reach metricsById.
            JsonParser.parseString(metricsJson).asJsonArray
                .map { metricParser.parseDto(it) }
                .map { dto -> metricAdapter.create(dto) }
                .forEach { metric -> metricsById[metric.id.key] = metric }

            ConfigLog.config { "Saved product metrics successfully loaded. Metrics: ${metricsById.keys}" }
        }.onFailure { e ->
            ConfigLog.error(e) { "Invalid saved JSON with metrics: $metricsJson" }
        }
    }

    // endregion

    // region set

    override fun batchSet(block: (SharedPreferences.Editor) -> Unit) {
        // Edits the raw preferences under metricsPrefs, so block can only write keys in the first
        // store; apply writes them together in one batch without waiting for the disk write.
        val editor = metricsPrefs.prefs.edit()
        block(editor)
        editor.apply()
    }

    // endregion

    // region get

    fun findMetric(metricId: String): Persistable<*>? =
        metricsById[metricId]
            ?: kotlin.run {
                // Only product metrics are searched; the typed metrics are reached through their
                // properties, never by id.
                ConfigLog.i { "Metric $metricId not found" }
                null
            }

    // endregion

    // region utils

    fun resetAll() {
        // Resets every loaded product metric; the typed metrics keep their values.
        metricsById.values.onEach { it.reset() }
    }

    // endregion
}
