/*
 * Loads, caches and publishes a remote config and starts a follow-up request for the LanviTec
 * settings it contains. On construction, configJob prepares cache storage and waits for
 * identification, an active session and the first setEnabled call before starting the first
 * request. It then resets the per-session flag on state 101 and retries when connectivity returns.
 * requestConfigUpdate applies its gates, sends the request, emits on configFlow and chains
 * requestLanviTecConfig. fetchConfig and loadConfig turn each configFlow emission into a fresh
 * read of the cache.
 */
package config

import variables.VariableRegistry
import app.abtest2.AbTestParams
import android.content.Context
import android.os.SystemClock
import androidx.core.content.edit
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.JsonDeserializer
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import config.id.ConfigIdMapper
import app.privatra.LanviTecConfig
import flow.AppDispatchers
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import logging.ConfigLog
import network2.MetricsReporter
import config3.ConfigModule
import web.device.DynamicParamsHolder
import registry.ModuleRegistry
import app.config.request.ConfigRequestManager
import request.ConfigTrigger
import scopes.ConfigScopes
import app.time.PersistentTimeSource
import app.config2.ConfigDto
import app.config2.LanviTecAdsConfigDto
import app.utils.SingletonHolder
import config.settings.ConfigResult
import config.settings.InterModulePrefs
import values.ValueParser

/**
 * Most collaborators are lazy, so each is built on first use. eventSender, eventLogger and
 * sessionTracker receive this instance while it is still being constructed.
 */
internal class Config(context: Context) : ConfigSource, ConfigRepository {

    val sessionManager by lazy {
        ConfigFactory.createSessionTracker()
    }

    private val configLoader by lazy {
        ConfigFactory.createConfigLoader()
    }

    private val settingsProvider by lazy {
        ConfigFactory.createSettingsProvider(context)
    }

    private val lanviTecPreferences = InterModulePrefs(context)

    val cacheStorage by lazy {
        ConfigFactory.createCacheStorage(context)
    }

    private val tracker by lazy {
        ConfigFactory.createTracker(context)
    }

    val eventSender by lazy {
        ConfigFactory.createEventSender(this)
    }

    val eventLogger by lazy {
        ConfigFactory.createEventLogger(this)
    }

    private val sessionTracker by lazy {
        ConfigFactory.createEventTracker(this)
    }

    private val adjustTracker by lazy {
        ConfigFactory.createAdjustTracker()
    }

    private val runtimeInfo by lazy {
        DynamicParamsHolder()
    }

    /**
     * The first access to requestState also builds every lazy collaborator passed to it.
     */
    private val requestState by lazy {
        ConfigRequestManager(context, settingsProvider, sessionManager, runtimeInfo, cacheStorage, eventSender, configLoader, tracker, adjustTracker)
    }

    /**
     * Checked by requestConfigUpdate and requestLanviTecConfig. It stays false until
     * setEnabled(true) is called.
     */
    private val configAllowed = AtomicBoolean(false)

    /**
     * Completed by the first setEnabled call, whatever its argument. configJob suspends on it
     * before sending the first request.
     */
    private val configUpdates = CompletableDeferred<Unit>()

    /**
     * Completed once cacheStorage.prepare() returns, so a cache-seeded fetchConfig never reads
     * storage before it is prepared.
     */
    internal val configEmitter = CompletableDeferred<Unit>()

    /**
     * With no replay, late collectors miss earlier emissions. This is why fetchConfig and
     * loadConfig emit their own leading Unit. emit suspends until current subscribers have
     * received the value.
     */
    private val configFlowMutable = MutableSharedFlow<Unit>()

    private val configFlow: SharedFlow<Unit> = configFlowMutable

    val retryScheduler by lazy {
        PersistentTimeSource(context)
    }

    val identifiedState = MultiRequestManager<Boolean>("Config:")

    private val pendingRequest = MultiRequestManager<Unit>("Lanvitec:")

    val requestInProgress = AtomicBoolean(false)

    /**
     * Set after each request that returns, and cleared when the session state becomes 101. While
     * it is set, non-forced requests are rejected, which allows one unforced update per session.
     */
    private var configUpdated = false

    /**
     * Set even when identification throws, because the wait is wrapped in runCatching.
     */
    private var identificationFinished = false

    private var provider: AbTestParams? = null

    private var metricsProvider: MetricsReporter? = null

    /**
     * Init blocks and property initializers run in declaration order, so this runs before
     * configJob launches and before the second init block.
     */
    init {
        ModuleRegistry.modules.add(ConfigModule.CONFIG)
    }

    val configJob = ConfigScopes.defaultScope.launch {
        ConfigLog.log(Level.CONFIG, "Config initialization started")
        withContext(AppDispatchers.ioContext) {
            cacheStorage.prepare()
        }
        configEmitter.complete(Unit)
        // A failed identification does not stop initialization. Only the wait is skipped.
        runCatching { configLoader.awaitIdentificationFullComplete() }
        identificationFinished = true
        ConfigLog.log(Level.CONFIG, "Config initialization: wait for session start")
        // Suspends until the session flow emits true.
        sessionManager.sessionFlow.first { it }
        ConfigLog.log(Level.CONFIG, "Config initialization: wait for agate")
        // Suspends until setEnabled has been called at least once.
        configUpdates.await()
        // The first request starts before the listeners below are attached, so a state-101 reset
        // or a reconnect that happens earlier is not observed.
        val requestJob = ConfigScopes.workerScope.async(block = FirstConfigRequestJob(this@Config))
        sessionManager.stateFlow.filter { it == 101 }
            .onEach { configUpdated = false }
            .launchIn(ConfigScopes.defaultScope)
        // Skip the current connection state, react only to later changes
        settingsProvider.observeConnected()
            .drop(1)
            .filter { it }
            .onEach { startConfigUpdate(false, true, false) }
            .launchIn(ConfigScopes.defaultScope)
        // If the timeout expires, the wait ends with null and the "finished" log is still written.
        withTimeoutOrNull(Timeouts.timeout, ConfigCollectJob(requestJob))
        ConfigLog.log(Level.CONFIG, "Config initialization finished")
    }

    init {
        // This runs after configJob has launched. Each config the mapper produces is sent to
        // adjustTracker as "p_conf_id", but only when it differs from the previous value.
        NonNullFilteredFlow(fetchConfig(ConfigIdMapper(), true))
            .distinctUntilChanged()
            .onEach { adjustTracker.putExtra(it.configId, "p_conf_id") }
            .launchIn(ConfigScopes.defaultScope)

        // The time source is resynced only for non-null server dates that differ from the last one
        // seen.
        DateParseFlow(settingsProvider.serverDateState)
            .distinctUntilChanged()
            .onEach { if (it != null) retryScheduler.syncTime(it) }
            .launchIn(ConfigScopes.defaultScope)
    }

    /**
     * Returns the same holder instance that requestState was built with.
     */
    override val value: DynamicParamsHolder
        get() = runtimeInfo

    /**
     * Flow of the config mapped by [mapper], starting with the cached value
     * when [withCache] is set.
     */
    override fun <T> fetchConfig(
        mapper: Mapper<T>,
        withCache: Boolean,
    ): Flow<T> = flow {
        // With withCache set, the collector gets the currently cached config as soon as storage is
        // ready. Without it, the first value arrives only after the next completed request.
        if (withCache) {
            configEmitter.await()
            emit(Unit)
        }
        emitAll(configFlow)
    }.flatMapConcat {
        // The cache is reread on every trigger, so the mapper always sees what is stored at that
        // moment, not the response itself.
        flowOf(mapper.map(cacheStorage.loadServerConfig()))
    }

    override fun addListener(provider: AbTestParams) {
        this.provider = provider
    }

    /**
     * Launches a background job for [abApplyFlow].
     */
    override fun addUpdateCallback(abApplyFlow: Flow<Unit>) {
        ConfigScopes.workerScope.launch(block = AbApplyFlowJob(abApplyFlow, this))
    }

    @Throws(IllegalStateException::class)
    override suspend fun fetchConfig(
        withRetry: Boolean,
        force: Boolean,
        overrides: Map<String, JsonElement>?,
    ) = withContext(AppDispatchers.ioContext) {
        // Runs on the IO context. Gate failures from requestConfigUpdate surface as
        // IllegalStateException to the caller.
        requestConfigUpdate(force, withRetry, false, overrides)
    }

    /**
     * Set sandbox id.
     */
    override fun setUserGroup(id: String?) {
        ConfigLog.log(Level.INFO, "SandboxId received: $id")

        // Under SharedPreferences rules, a null id removes the "sandbox_id" key.
        cacheStorage.prefs.edit { putString("sandbox_id", id) }
    }

    /**
     * Set analytics event listener.
     */
    override fun setEventListener(listener: MetricsReporter) {
        metricsProvider = listener
    }

    /**
     * Get unit [SharedFlow] that will be emitted after each completed config request.
     */
    override val stateFlow: SharedFlow<Unit>
        get() = configFlow

    /**
     * Enables or blocks config requests.
     */
    override fun setEnabled(enabled: Boolean) {
        // A first call with true opens the gate before the check below. getAndSet then returns
        // true, so no extra update starts, and configJob's own first request covers it.
        if (enabled && !configUpdates.isCompleted) {
            configAllowed.set(true)
        }
        // This fires only on a false-to-true change after the gate was closed. For example, after
        // setEnabled(false), a later setEnabled(true) starts a forced update with retry and fromUI
        // set.
        if (!configAllowed.getAndSet(enabled) && enabled) {
            ConfigLog.log(Level.CONFIG, "Config allowed again: updating config")
            startConfigUpdate(true, true, true)
        }
        configUpdates.complete(Unit)
    }

    private val variables = VariableRegistry()

    override fun variableRegistry(): VariableRegistry = variables

    /**
     * Reports an interrupted config request with the given overrides.
     *
     * @param overrides override values.
     */
    override fun onConfigRequestInterrupted(overrides: Map<String, JsonElement>?) {
        // Fire-and-forget. If no metrics listener is set, both values are null.
        ConfigScopes.defaultScope.launch {
            val metrics = metricsProvider?.sendMetrics(overrides)
            val metricsMap = metricsProvider?.metrics
            sessionTracker.trackConfigUpdated(
                issue = ConfigTrigger.Request.Interrupted,
                triggered = metrics,
                metrics = metricsMap,
                reportFlag = null
            )
        }
    }

    /**
     * Returns a flow with the cross promo configuration parsed by [config].
     */
    override fun loadConfig(config: JsonDeserializer<*>): Flow<Any?> {
        // A new Gson is built on every call.
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .registerTypeAdapter(LanviTecConfig::class.java, config)
            .create()

        return flow {
            emit(Unit)
            // Unlike fetchConfig, this always emits once immediately and does not wait for
            // configEmitter.
            emitAll(configFlow)
        }.flatMapConcat {
            flowOf(gson.fromJson(cacheStorage.lanviTecConfigJson(), LanviTecConfig::class.java))
        }
    }

    /**
     * Tracks a manual config refresh.
     */
    override fun refresh() {
        // Only records the event. No request is started here.
        sessionTracker.trackConfigUpdated(
            issue = ConfigTrigger.Manual.Refresh,
            triggered = null,
            metrics = null,
            reportFlag = null
        )
    }

    /**
     * Waits on identifiedState first, then on pendingRequest.
     */
    suspend fun awaitConfigs() {
        identifiedState.await()
        pendingRequest.await()
    }

    @Throws(IllegalStateException::class)
    suspend fun requestConfigUpdate(
        force: Boolean,
        withRetry: Boolean,
        fromUI: Boolean,
        overrides: Map<String, JsonElement>?,
    ): Boolean {
        ConfigLog.log(
            Level.FINE,
            "Request config update. force: $force, withRetry: $withRetry"
        )

        // Blocked from SDK or disabled from another module
        if (!configAllowed.get()) {
            throw IllegalStateException("Config request is blocked. Ignore")
        }

        // Session must be active
        if (sessionManager.stateFlow.value == 104) {
            throw IllegalStateException("Session is not active. Ignore")
        }

        // Identification must be finished
        if (!identificationFinished) {
            throw IllegalStateException("Identification is not finished. Ignore")
        }

        // A cancelled caller gets false instead of an exception. Only UI-originated calls report
        // the interruption.
        if (!currentCoroutineContext().isActive) {
            ConfigLog.log(Level.CONFIG, "Config coroutine cancelled. Ignore")

            if (fromUI) {
                onConfigRequestInterrupted(overrides)
            }

            return false
        }

        // force skips both the once-per-session rule and the throttle.
        if (!force) {
            if (configUpdated) {
                throw IllegalStateException("Config already was updated on this session. Ignore")
            }
            // A 10-second throttle. For example, lastSendTime 50000 and now 55000 gives 5000 <
            // 10000, so the request is rejected.
            if (SystemClock.elapsedRealtime() - requestState.lastSendTime < 10000L) {
                val waitTime = TimeUnit.MILLISECONDS.toSeconds(10000L)
                throw IllegalStateException("Config request was send less than ${waitTime}s ago. Ignore")
            }
        }

        ConfigLog.log(Level.INFO, "Requesting config")

        // runCatching also captures cancellation, so the check below can report it before the
        // error is rethrown.
        val result = runCatching {
            val response = requestState.sendRequest(
                withRetry = withRetry,
                fromUI = fromUI,
                overrides = overrides,
                onConfigUpdate = provider,
                configTriggerManager = metricsProvider,
            )
            // The flag and the emission come before the LanviTec step, so collectors see the new
            // config even if that step throws.
            configUpdated = true
            configFlowMutable.emit(Unit)
            requestInProgress.set(false)

            // Request LanviTec Config with new Ads Settings
            val serverConfig = if (response is ConfigResult.Updated) {
                response.config
            } else {
                cacheStorage.loadServerConfig()
            }
            requestLanviTecConfig(serverConfig)
            response.isSuccessful()
        }

        // On success, returns the boolean from response.isSuccessful(). Every failure is rethrown.
        val error = result.exceptionOrNull() ?: return result.getOrThrow()
        if (fromUI && error is CancellationException) {
            onConfigRequestInterrupted(overrides)
        }
        throw error
    }

    suspend fun requestLanviTecConfig(
        response: ConfigDto?,
    ) {

        ConfigLog.log(
            Level.FINE,
            "Request LanviTec config update"
        )

        val lanviTecSettings: LanviTecAdsConfigDto? = response
            ?.ads
            ?.lanviTecAdsConfig
        // isMainPassEnabled is written before the gate and session checks, so it is updated even
        // when the follow-up request is skipped.
        val lanviTecEnabled = ValueParser.toBoolean(true, lanviTecSettings?.isEnabled)
        lanviTecPreferences.isMainPassEnabled =
            ValueParser.toBoolean(true, lanviTecSettings?.mainPassEnabled)

        if (!configAllowed.get()) {
            ConfigLog.log(Level.WARNING, "LanviTec config request is blocked. Ignore")
            return
        }
        if (!lanviTecEnabled) {
            ConfigLog.log(
                Level.CONFIG,
                "LanviTec disabled in Ads config. Clear cache"
            )
            // When LanviTec is off, the stored configs are replaced with an empty server config
            // and an empty JSON object.
            cacheStorage.saveConfig(
                serverConfig = "",
                processedConfig = "{}"
            )
            return
        }

        if (sessionManager.stateFlow.value == 104) {
            ConfigLog.log(Level.CONFIG, "Session is not active. Ignore")
            return
        }
        // Launched on workerScope without waiting, so this method returns before the LanviTec
        // request finishes.
        ConfigScopes.workerScope.launch {
            requestState.requestLanviTec()
        }
    }

    fun startConfigUpdate(
        force: Boolean,
        withRetry: Boolean,
        fromUI: Boolean,
    ) {
        // Fire-and-forget. The caller receives no result or exception from this update.
        ConfigScopes.workerScope.launch(
            block = UpdateConfigIgnoreResultJob(this, force, withRetry, fromUI)
        )
    }

    /**
     * The companion provides the shared ConfigSource through SingletonHolder, built with the
     * Config constructor from a Context.
     */
    companion object : SingletonHolder<ConfigSource, Context>(::Config)
}
