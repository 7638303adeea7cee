/*
 * Turns metric calls from the product into config refetches. Registered metrics are saved as a
 * JSON array and given one typed trigger each, and each trigger's flow is collected on this
 * class's own IO scope, where an emission calls subscribeAndCheckTrigger if triggers are on. The
 * shared gate is triggerState, which is replaced on each emission of the triggers config flow and
 * copied into the persisted triggers_enabled flag. updateConfig reads that flag, while metrics,
 * incProductMetric and setProductMetricValue read triggerState. Increments and sets only reach
 * metrics that registerProductMetrics has already stored.
 */
package app.trigger

import android.content.Context
import analytics.MlAnalytics
import app.day.DayTracker
import logging.ConfigLog
import app.session.SessionTracker
import app.session2.SessionProvider
import app.session2.SessionState
import apptime.AppTimeSource
import config.ConfigRepository
import config.triggers.TriggersConfig
import config.triggers.TriggersConfigMapper
import com.lorrafen.metrics.unity.ProductMetricsApi
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import metrics.MetricsRepository
import network2.MetricsReporter
import app.viewbinding.prefs
import app.coroutines2.AppScopes
import prefstore.PrefsCacheStore
import storage.metric.DoublePersistentValue
import storage.metric.IntPersistentValue
import storage.metric.MetricDtoParser
import storage.metric.StringMetric
import storage.metric.ValueType

/**
 * Triggers config updates from product metrics.
 */
internal class ProductConfigTriggerManager(
    context: Context,
    val configRepository: ConfigRepository,
    private val sessionTracker: SessionTracker,
    private val sessionRelay: SessionProvider,
    private val dayTracker: DayTracker,
    private val timeTracker: AppTimeSource,
    private val metricsStorage: MetricsRepository,
    private val settings: MlAnalytics,
) : ProductMetricsApi, MetricsReporter {

    /**
     * SupervisorJob keeps one failing trigger collector from cancelling the others, and the
     * handler logs any exception a launched collector does not catch.
     */
    internal val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            ConfigLog.log.log(Level.SEVERE, "[ConfigTrigger] Unhandled error", throwable)
        }
    )

    private val started = AtomicBoolean(false)

    private val configPrefs =
        PrefsCacheStore(context.prefs("com.lorrafen.ads.CONFIG_TRIGGERS_LT"), AppScopes.scope)

    private val triggersEnabled = configPrefs.getBoolean("triggers_enabled", false)
    private val startSessionNsId = configPrefs.getInt(0, "start_session_ns_id")

    /**
     * Until the config flow emits, the state uses the mapper's defaults with only enabled taken from
     * the persisted flag.
     */
    internal var triggerState =
        TriggersConfigMapper().map(null).let {
            TriggersConfig(
                isEnabled = triggersEnabled.get(),
                triggers = it.triggers,
            )
        }

    private val triggersByMetric = lazy { ConcurrentHashMap<MetricKey, Trigger<out Any>>() }

    internal var job: Job? = null

    init {
        // Runs only when the saved start session id equals the relay's current session id. The
        // mode it enables waits for a later, different session.
        if (startSessionNsId.get() == sessionRelay.session.id) {
            ConfigLog.log.log(Level.CONFIG, "[ConfigTrigger] enable StartSessionMode for SessionRelay")
            triggersByMetric.value.values.forEach { it.onSessionChanged(isNewSession = true) }
            enableStartSessionRelayMode()
        }

        // Builds triggers for metrics that earlier runs already stored, so they are watched before
        // any new registration.
        watchNewMetrics()

        configRepository.setEventListener(this)

        // The fetch is not forced. Each emitted config replaces triggerState and persists its
        // enabled flag, which seeds triggerState on the next start.
        configRepository.fetchConfig(TriggersConfigMapper(), false)
            .onEach { config ->
                triggerState = config
                triggersEnabled.set(config.isEnabled)
            }
            .launchIn(AppScopes.scope)
    }

    /**
     * asJsonArray throws on a non-array value, and runCatching turns that into null. For the map
     * built in updateConfig, {"triggered": ["product"]}, this returns ["product"]; a missing key
     * or a non-JsonElement value also gives null.
     */
    override fun sendMetrics(and: Map<*, *>?) = runCatching {
        (and?.get("triggered") as? JsonElement)?.asJsonArray
    }.getOrNull()

    /**
     * Read metricsStorage storage and watch new metrics
     */
    private fun watchNewMetrics() {
        // The values are copied to a list first, so later inserts into metricsById do not disturb
        // the loop. Each call adds triggers only for keys not yet in the map, so calling it again
        // after a registration leaves existing triggers untouched.
        metricsStorage.metricsById.values.toList().forEach { metric ->
            val metricKey = metric.id.key
            val triggerKey = MetricKey.ProductTriggerId(metricKey)
            if (triggersByMetric.value[triggerKey] == null) {
                // Every stored metric is assumed to be the product metric its id's type names; any
                // other throws ClassCastException here.
                val trigger: Trigger<out Any> = when (metric.id.type) {
                    ValueType.TInt -> {
                        IntTrigger(metric as IntPersistentValue, triggerKey)
                    }
                    ValueType.TDouble -> {
                        DoubleTrigger(metric as DoublePersistentValue, triggerKey)
                    }
                    ValueType.TString -> {
                        StringTrigger(metric as StringMetric, triggerKey)
                    }
                }

                // The trigger is stored before its flow is collected, so a later call of this
                // method sees it and skips it.
                triggersByMetric.value[triggerKey] = trigger

                trigger.flow
                    .onEach { counter ->
                        if (!triggerState.isEnabled) {
                            ConfigLog.log.log(
                                level = Level.INFO,
                                message = "[ConfigTrigger] [Product] reach $counter for metric $metricKey, but triggers are disabled",
                            )
                            return@onEach
                        }

                        ConfigLog.log.log(
                            level = Level.INFO,
                            message = "[ConfigTrigger] [Product] reach $counter for metric $metricKey and send updateToClient request to update config",
                        )
                        // The cast is needed because Trigger<out Any> cannot accept a
                        // TriggerData<Any> argument.
                        @Suppress("UNCHECKED_CAST")
                        subscribeAndCheckTrigger(trigger as Trigger<Any>, counter as TriggerData<Any>)
                    }
                    .launchIn(scope)

                ConfigLog.log.log(Level.FINE, "[ConfigTrigger] [Product] Watch new metric: $metricKey")
            }
        }
    }

    private fun enableStartSessionRelayMode() {
        // take(1) ends the collection after the first STARTED session whose id differs from the
        // saved one. At that point each trigger is told the session is no longer new.
        sessionRelay.getSessionFlow()
            .filter {
                it.state == SessionState.STARTED && it.id != startSessionNsId.get()
            }
            .take(1)
            .onEach {
                ConfigLog.log.log(
                    Level.FINE,
                    "[ConfigTrigger] New sessionRelay. Disable StartSessionMode for SessionRelay"
                )
                triggersByMetric.value.values.forEach { trigger -> trigger.onSessionChanged(isNewSession = false) }
            }
            .launchIn(AppScopes.scope)
    }

    /**
     * Returns the live map, so changes made by a caller also change what this manager watches and
     * reports.
     */
    fun getTriggers(): ConcurrentHashMap<MetricKey, Trigger<out Any>> = triggersByMetric.value

    /**
     * Fetches the config and ignores any failure
     */
    internal suspend fun updateConfigIgnoreError(info: Map<String, JsonElement>, installNewTime: Boolean) {
        ConfigLog.log.log(Level.FINE, "[ConfigTrigger] [CALL] updateConfigIgnoreError($installNewTime)")
        // Failures, including network errors, are swallowed; the result of fetchConfig is not
        // used. The request is forced (Config's second argument), so the session's earlier
        // config and the 10 s throttle do not drop the product's request.
        runCatching {
            configRepository.fetchConfig(installNewTime, true, overrides = info)
        }
    }

    override val metrics: JsonObject?
        get() {
        // When triggers are disabled, no JSON is built at all. When they are enabled but no
        // triggers exist, the result is an empty object.
        if (!triggerState.isEnabled) {
            return null
        }

        val data = JsonObject()
        for (config in triggersByMetric.value.values) {
            // Each trigger writes its own part into the shared object.
            config.handleJson(data)
        }
        ConfigLog.log.log(Level.FINE, "getMetrics: $data")
        return data
    }

    override fun registerProductMetrics(metricsJson: String) {
        val metricJsons = metricsStorage.productMetricsJson
        try {
            val jsonArray = JsonParser.parseString(metricsJson).asJsonArray
            val registeredMetrics: Set<String> = metricsStorage.metricsById.keys
            val newMetricObjects = JsonArray()
            // Every element is parsed before anything is stored. A single bad element throws into
            // the catch, so none of the batch is added.
            val newMetricsPairs = jsonArray.map {
                val metricDto = metricsStorage.metricParser.parseDto(it)
                it to metricDto
            }
            // For example, with stored keys {a} and input entries for a and b, only b is created
            // and appended to the saved JSON.
            for (metricInfoPair in newMetricsPairs.filter { it.second.key !in registeredMetrics }) {
                metricsStorage.metricsById[metricInfoPair.second.key] =
                    metricsStorage.metricAdapter.create(metricInfoPair.second)
                newMetricObjects.add(metricInfoPair.first)
            }
            if (!newMetricObjects.isEmpty) {
                // If nothing was saved yet, the new entries start an empty array. The plus gives a
                // Kotlin List, and its toString still prints a JSON array of the elements.
                val metricsArray = metricJsons.getOrNull()?.let {
                    JsonParser.parseString(it).asJsonArray
                } ?: JsonArray()
                metricJsons.set((metricsArray + newMetricObjects).toString())
                ConfigLog.log.log(
                    Level.INFO,
                    "New product metrics saved. Metrics: ${metricsStorage.metricsById.keys}"
                )
            } else {
                ConfigLog.log.log(Level.INFO, "No new product metrics passed")
            }
        } catch (e: Throwable) {
            ConfigLog.log.log(Level.SEVERE, "Invalid JSON with metrics from product: $metricsJson", e)
        }
        // Runs even after a parse failure, so metrics that are already stored still get triggers.
        watchNewMetrics()
    }

    override fun resetProductMetrics() {
        ConfigLog.log.log(Level.INFO, "[ConfigTrigger] Call Reset product metrics")
        // Only storage is reset. The trigger map and its collectors are left as they are.
        metricsStorage.resetAll()
    }

    override fun unregisterProductMetric(key: String) {
        ConfigLog.log.log(Level.INFO, "[ConfigTrigger] Call Unregister product metric $key")
        val metricJsons = metricsStorage.productMetricsJson
        try {
            // Every saved entry whose "key" matches is removed. Entries without a "key" give null
            // and are kept. A read or parse failure skips the rewrite and the in-memory removal,
            // and is only logged.
            val jsonArray = JsonParser.parseString(metricJsons.get()).asJsonArray
            var found = false
            val iterator = jsonArray.iterator()
            while (iterator.hasNext()) {
                val keyOfMetric = iterator.next().asJsonObject["key"]?.asString
                if (keyOfMetric == key) {
                    found = true
                    iterator.remove()
                }
            }
            // The in-memory metric is removed and deleted whether or not the saved JSON held it.
            val metric = metricsStorage.metricsById.remove(key)
            metric?.delete()
            if (found) {
                metricJsons.set(jsonArray.toString())
                ConfigLog.log.log(Level.INFO, "Metric $key unregistered")
            } else {
                ConfigLog.log.log(Level.INFO, "Metric $key not found")
            }
        } catch (e: Throwable) {
            ConfigLog.log.log(Level.WARNING, "Invalid saved JSON with metrics: ${metricJsons.get()}", e)
        }

        // Runs even when the saved JSON could not be read, so the trigger entry is always dropped
        // from the map.
        triggersByMetric.value.remove(MetricKey.ProductTriggerId(key))
    }

    override fun updateConfig() {
        // Gated on the persisted flag rather than triggerState. Before the first config emission
        // the two match, because triggerState is seeded from this flag.
        if (!triggersEnabled.get()) {
            ConfigLog.log.log(Level.INFO, "[ConfigTrigger] Skip update config from product: Disabled")
            return
        }
        val jsonData = JsonArray()
        jsonData.add("product")
        val info = mapOf("triggered" to jsonData)
        scope.launch {
            // Sends overrides {"triggered": ["product"]} with installNewTime set to true, on this
            // class's scope so the caller is not blocked.
            updateConfigIgnoreError(info, true)
        }.invokeOnCompletion {
        }
    }

    override fun incProductMetric(key: String, delta: String) {
        if (!triggerState.isEnabled) {
            ConfigLog.log.log(Level.FINE, "[ConfigTrigger] [Product] Skip inc. Triggers are disabled")
            return
        }
        // An unknown key does nothing. Registration must come first.
        val metric = metricsStorage.findMetric(key)
        if (metric != null) {
            try {
                // The delta is parsed by the metric's type. "2" adds 2 to an Int metric, but "1.5"
                // on an Int metric throws NumberFormatException, which is caught and logged. A
                // String metric takes the delta as its new value rather than adding to it.
                when (metric) {
                    is IntPersistentValue -> {
                        metric.add(delta.toInt())
                    }
                    is DoublePersistentValue -> {
                        metric.add(delta.toDouble())
                    }
                    is StringMetric -> {
                        metric.setValueAndNotify(delta)
                    }
                }
            } catch (e: Throwable) {
                ConfigLog.log.log(Level.SEVERE, "Failed to increment metric $key", e)
            }
        }
    }

    override fun setProductMetricValue(key: String, value: String) {
        if (!triggerState.isEnabled) {
            ConfigLog.log.log(Level.FINE, "[ConfigTrigger] [Product] Skip set. Triggers are disabled")
            return
        }
        val metric = metricsStorage.findMetric(key)
        if (metric != null) {
            try {
                // Unlike incProductMetric, numbers replace the stored value through setPersisted.
                // A value that does not parse for the metric's type is caught and logged, and
                // nothing changes.
                when (metric) {
                    is IntPersistentValue -> {
                        metric.setPersisted(value.toInt())
                    }
                    is DoublePersistentValue -> {
                        metric.setPersisted(value.toDouble())
                    }
                    is StringMetric -> {
                        metric.setValueAndNotify(value)
                    }
                }
            } catch (e: Throwable) {
                ConfigLog.log.log(Level.SEVERE, "Failed to set metric value: $key, $value", e)
            }
        }
    }
}
