package metrics

import revenue.metrics.PricedCountAllMetric as ConfigMetric
import revenue.metrics.CountFromStartMetric as ConsentMetric
import revenue.metrics.CountTotalMetric as CountMetric
import revenue.metrics.SessionCountAllMetric as CounterMetric
import revenue.metrics.CountDailyMetric as DailyMetric
import revenue.metrics.SessionRevenueHistoryMetric as DailyPurchaseMetric
import revenue.metrics.RevenueFirstSumMetric as EventMetric
import revenue.metrics.CountOnceMetric as ExperimentMetric
import revenue.metrics.SessionCountTotalMetric as FlagMetric
import revenue.metrics.CountLatestMetric as GaugeMetric
import revenue.metrics.RevenueHistoryDailyMetric as HistoryRevenueMetric
import revenue.metrics.PricedCountSessionMetric as InstallMetric
import revenue.metrics.RevenueHistoryTotalMetric as LiveMetric
import revenue.metrics.RevenueFirstDailyMetric as SessionRelayMetric
import revenue.metrics.DefaultRevenueLastArrMetric as SessionRelayStateMetric
import revenue.metrics.RevenueSumMetric as SessionRevenueMetric
import revenue.metrics.RevenueTotalMetric as TextMetric
import revenue.metrics.CountSessionMetric as TimerMetric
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
import prefstore.PrefsCacheStore as ScopedPrefs
import storage.metric.MetricDtoParser
import productmetrics.MetricFactory
import storage.metric.Persistable as StoredMetric
import app.coroutines2.AppScopes as AppScope
import app.session.SessionTracker
import app.session2.SessionProvider as SessionRelayTracker
import app.session2.SessionState

internal class MetricsRepository(
    context: Context,
    sessionTracker: SessionTracker,
    sessionRelayTracker: SessionRelayTracker
) : MetricsHub {

    /**
     * Both prefs files are EvlaNo stores; openMetricsPrefs carries the plain SharedPreferences files
     * of the same names into them once.
     */
    private val metricsPrefs = ScopedPrefs(context.openMetricsPrefs("com.lorrafen.ads.METRICS"), AppScope.scope)
    private val metricsNsPrefs = ScopedPrefs(context.openMetricsPrefs("com.lorrafen.ads.METRICS_NS"), AppScope.scope)

    val metricParser = MetricDtoParser
    /**
     * Lazy so the factory is built only when saved JSON actually has metrics to create.
     */
    val metricAdapter: MetricFactory by lazy { MetricFactory(metricsPrefs, metricsNsPrefs) }
    val productMetricsJson: CacheFileStore<String> = metricsPrefs.getString("p_product_metrics_json")

    override val counterRepository: CountMetric = CountMetric(metricsPrefs, metricsNsPrefs, MetricKey.BannerImpression, stateFlowScope = AppScope.scope)
    override val timerRepository: TimerMetric = TimerMetric(metricsPrefs, metricsNsPrefs, MetricKey.InterImpression, stateFlowScope = AppScope.scope)
    override val gaugeRepository: GaugeMetric =
        GaugeMetric(metricsPrefs, metricsNsPrefs, MetricKey.RewardedImpression, stateFlowScope = AppScope.scope)
    override val flagRepository: FlagMetric = FlagMetric(metricsPrefs, metricsNsPrefs, MetricKey.InterNoFill, stateFlowScope = AppScope.scope)
    override val textRepository: TextMetric = TextMetric(metricsPrefs, metricsNsPrefs, MetricKey.BannerRevenue, stateFlowScope = AppScope.scope)
    override val sessionRepository: SessionRevenueMetric =
        SessionRevenueMetric(metricsPrefs, metricsNsPrefs, MetricKey.InterRevenue, stateFlowScope = AppScope.scope)
    override val eventRepository: EventMetric = EventMetric(metricsPrefs, metricsNsPrefs, MetricKey.RewardedRevenue, stateFlowScope = AppScope.scope)
    override val adRepository: LiveMetric = LiveMetric(metricsPrefs, metricsNsPrefs, MetricKey.BannerHistoryRevenue, stateFlowScope = AppScope.scope)
    override val revenueRepository: HistoryRevenueMetric =
        HistoryRevenueMetric(metricsPrefs, metricsNsPrefs, MetricKey.InterHistoryRevenue, stateFlowScope = AppScope.scope)
    override val purchaseRepository: DailyPurchaseMetric = DailyPurchaseMetric(metricsPrefs, metricsNsPrefs, MetricKey.RewardedHistoryRevenue, stateFlowScope = AppScope.scope)
    override val consentRepository: ConsentMetric =
        ConsentMetric(metricsPrefs, metricsNsPrefs, MetricKey.BannerCacheCount, stateFlowScope = AppScope.scope)
    override val userRepository: CounterMetric =
        CounterMetric(metricsPrefs, metricsNsPrefs, MetricKey.InterCacheCount, stateFlowScope = AppScope.scope)
    override val experimentRepository: ExperimentMetric =
        ExperimentMetric(metricsPrefs, metricsNsPrefs, MetricKey.RewardedCacheCount, stateFlowScope = AppScope.scope)
    override val configRepository: ConfigMetric = ConfigMetric(metricsPrefs, metricsNsPrefs, MetricKey.BannerCacheRevenue, stateFlowScope = AppScope.scope)
    override val networkRepository: DailyMetric =
        DailyMetric(metricsPrefs, metricsNsPrefs, MetricKey.InterCacheRevenue, stateFlowScope = AppScope.scope)
    override val installRepository: InstallMetric =
        InstallMetric(metricsPrefs, metricsNsPrefs, MetricKey.RewardedCacheRevenue, stateFlowScope = AppScope.scope)
    override val relayRepository: SessionRelayMetric =
        SessionRelayMetric(metricsPrefs, sessionRelayTracker, MetricKey.InterFirstRevenue, stateFlowScope = AppScope.scope)
    override val relayStateRepository: SessionRelayStateMetric =
        SessionRelayStateMetric(metricsNsPrefs, sessionRelayTracker, MetricKey.InterLastArrRevenue, stateFlowScope = AppScope.scope)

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

    val metricsById = ConcurrentHashMap<String, StoredMetric<*>>()

    // region init

    init {
        // Lifecycle states arrive as raw ints; 102 and 103 are filtered out below and appear only
        // in the log names.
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
                // Static metrics are updated first, then the dynamic ones loaded from saved JSON.
                metrics.onEach { it.onSessionChanged() }
                // Dynamic metrics get the same session notification as the static list, which
                // holds only the fixed metrics.
                metricsById.values.onEach { it.resetSession() }
            }
            .launchIn(scope = AppScope.scope)

        sessionRelayTracker.getSessionFlow()
            .filter { it.state == SessionState.STARTED || it.state == SessionState.STOPPED }
            .onEach {
                ConfigLog.config { "Session state changed (new): ${it.state}" }
                // Writes every static metric, then the product metrics' relay values, into the
                // namespaced prefs on each relay start or stop, without committing immediately
                // (the false flag).
                metricsNsPrefs.edit({ editor -> EventCountUpdater(this, 1).invoke(editor) }, false)
            }
            .launchIn(scope = AppScope.scope)

        // Runs after the session collectors are launched, so an event can reach metricsById
        // before loading finishes; the map is concurrent for this reason.
        loadMetrics()
    }

    private fun loadMetrics() {
        // Nothing is loaded when no product metrics JSON has been saved.
        val metricsJson = productMetricsJson.getOrNull() ?: return
        // Any parse or creation failure is caught and logged, so one bad entry drops the whole
        // load but never breaks construction.
        runCatching {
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
        // Edits go only to metricsPrefs; all changes made by block are applied together in one
        // apply call.
        val editor = metricsPrefs.prefs.edit()
        block(editor)
        editor.apply()
    }

    // endregion

    // region get

    fun findMetric(metricId: String): StoredMetric<*>? =
        metricsById[metricId]
            ?: kotlin.run {
                // A missing id is logged and yields null rather than throwing.
                ConfigLog.i { "Metric $metricId not found" }
                null
            }

    // endregion

    // region utils

    fun resetAll() {
        // Only dynamic metrics are reset; the static repositories keep their values.
        metricsById.values.onEach { it.reset() }
    }

    // endregion
}
