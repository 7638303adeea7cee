/*
 * Holds back ad initialization on first start until install attribution is settled, and keeps the
 * stored attribution current afterwards. The constructor starts three flows: one marks the first
 * session, one records Adjust timing and the first Adjust-init session, and one combines the
 * attribution config with each Adjust state to decide when to complete initFlow. Attribution is
 * kept in two slots: the first slot (network, campaign, costAmount) is written once, and the new*
 * slot receives later changes. When first-start data does not match the config, fetchConfig runs
 * in the background with isReattributing set, and it completes initFlow itself.
 */
package attribution2

import adjust.AdjustAttributionData
import adjust.Blocked
import adjust.Starting
import analytics.Analytics
import analytics.MlAnalytics
import android.content.Context
import android.os.SystemClock
import app.attribution.AttributionConfig
import app.attribution.AttributionConfigMapper
import app.attribution2.AdAttributionReporter
import app.utils.SingletonHolder
import attribution.AttributionModule
import config.Config
import config.ConfigRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import lifecycle.LifecycleComponent
import lifecycle.LifecycleImpl
import app.coroutines3.AppScopes
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit

class AttributionManager private constructor(private val context: Context) {

    /**
     * Lazy, so the repository is only resolved when the first config fetch runs; the cast throws
     * if Config holds another type.
     */
    internal val serviceLocator = lazy { Config.requireValue() as ConfigRepository }
    /**
     * At most one timeout job is launched, because the Starting branch checks this for null; it is
     * cancelled once attribution data arrives.
     */
    private var startTimeoutJob: Job? = null
    /**
     * Monotonic milliseconds from elapsedRealtime, so wall-clock changes do not skew the timeout;
     * it is overwritten on every Starting state.
     */
    private var firstAdjustInitTime: Long? = null
    /**
     * Set only once, by the first AdjustAttributionData, and compared with firstAdjustInitTime to
     * detect late attribution.
     */
    private var firstAttributionTime: Long? = null
    private val sessionProvider: LifecycleComponent = LifecycleImpl.FACTORY.requireValue()
    private val preferences = ConsentStore.FACTORY.requireValue() as ConsentStoreSource
    val initFlow = preferences.state
    val attributionStorage = preferences.storage
    private val analyticsTracker = AdAttributionReporter(Analytics.FACTORY.requireValue())
    /**
     * While true, the attribution branch must not complete initFlow while the config is enabled,
     * because fetchConfig has taken over that decision.
     */
    internal val isReattributing = AtomicBoolean(false)
    /**
     * Decided once in init; it is true only when none of the markers shows an earlier run.
     */
    private val isFirstStart: Boolean

    init {
        val log = AttributionModule.module
        val mlAnalytics = MlAnalytics.FACTORY.requireValue()
        // True when the session id is above 1 but the firstSession marker was never written.
        val fromOldVersion = sessionProvider.sessionTracker.session.id > 1 && !attributionStorage.firstSession.isSet()
        log.d { "Start. fromOldVersion: $fromOldVersion, firstAdjustInitSession set: ${attributionStorage.firstAdjustInitSession.isSet()}" }
        // Any of these markers means attribution was handled on an earlier start, so ads are
        // released immediately.
        isFirstStart = if (fromOldVersion || attributionStorage.firstAdjustInitSession.isSet() || attributionStorage.network.isSet()) {
            log.i { "Allow init ads: not first start" }
            initFlow.complete(Unit)
            false
        } else {
            // Only sessions in state 101 are considered; session id 1 sets the firstSession
            // marker, and conflate drops intermediate sessions if the collector lags.
            sessionProvider.sessionFlow.filter { it.state == 101 }.conflate().onEach { session ->
                if (session.id == 1) {
                    log.d { "session id==1 detected" }
                    attributionStorage.firstSession.value = true
                }
            }.launchIn(AppScopes.ioScope)
            true
        }
        // Because this onEach sits upstream of combine, the timestamps are already updated when
        // the combined collector handles the same state.
        val adjustFlow = mlAnalytics.adjustFlow.onEach { adjustState ->
            if (!attributionStorage.firstAdjustInitSession.isSet()) {
                log.d { "Adjust first init detected" }
                // Stores the session id in which Adjust first reported any state; this is later
                // one of the markers for "not first start".
                attributionStorage.firstAdjustInitSession.value = sessionProvider.sessionTracker.session.id
            }
            if (adjustState == Starting) {
                firstAdjustInitTime = SystemClock.elapsedRealtime()
            } else if (adjustState is AdjustAttributionData && firstAttributionTime == null) {
                firstAttributionTime = SystemClock.elapsedRealtime()
            }
        }

        // If the config fails to parse, a default config from parse(null) is emitted so the
        // combined flow still starts.
        val configFlow = serviceLocator.value.fetchConfig(AttributionConfigMapper, false)
            .catch {
                log.e { "Error on config parsing. Apply default attribution config" }
                emit(AttributionConfigMapper.parse(null))
            }
        // combine emits only after both flows have emitted, then again on every new value from
        // either, so a branch may run repeatedly for the same Adjust state; the isCompleted and
        // null-job guards absorb these repeats.
        combine(configFlow, adjustFlow, ::Pair).onEach { (config, adjustState) ->
            when (adjustState) {
                Starting -> {
                    if (!config.isEnabled) {
                        log.i { "Allow init ads: attribution disabled in config" }
                        initFlow.complete(Unit)
                    } else if (!initFlow.isCompleted && startTimeoutJob == null) {
                        // Example: a 10000 ms timeout with Starting seen 4000 ms ago gives
                        // elapsedTime 4000, so the job waits 6000 ms; an elapsedTime of 10000 or
                        // more times out at once.
                        val startTimeout = config.attributionTimeout.inWholeMilliseconds
                        val elapsedTime = firstAdjustInitTime?.run { SystemClock.elapsedRealtime() - this } ?: 0
                        log.d { "startTimeout: ${startTimeout - elapsedTime} ms" }
                        if (elapsedTime >= startTimeout) {
                            onTimeout(config)
                        } else {
                            startTimeoutJob = AppScopes.ioScope.launch {
                                awaitStartTimeout(startTimeout, elapsedTime, config)
                            }
                        }
                    }
                }

                is AdjustAttributionData -> {
                    log.d { "New attribution received" }
                    // Attribution has arrived, so the pending timeout is no longer needed.
                    startTimeoutJob?.cancel()
                    val elapsedTime = firstAdjustInitTime?.run { SystemClock.elapsedRealtime() - this }

                    if (isFirstStart && initFlow.isCompleted.not() && config.isEnabled && isReattributing.get().not()) {
                        val startTimeout = config.attributionTimeout.inWholeMilliseconds
                        // Attribution that took at least the timeout counts as a timeout. Example:
                        // init at 1000 ms and attribution at 12000 ms with a 10000 ms timeout
                        // gives 11000 ≥ 10000. onTimeout saves the default, and the real data is
                        // then stored as a change.
                        if (firstAdjustInitTime != null && firstAttributionTime ?.run { this - firstAdjustInitTime!! } ?.run { this >= startTimeout } == true) {
                            onTimeout(config)
                            updateIfChanged(adjustState)
                        } else {
                            saveFirstAttribution(adjustState)
                            trackEvent("success", elapsedTime, firstAttr = true)
                            // The block yields Unit when the network is excluded, or when it is
                            // listed in byNetwork with a matching campaign (a null byCampaign
                            // matches any campaign). Any other network yields null and triggers a
                            // config refetch.
                            adjustState.network.lowercase().run {
                                when {
                                    this in config.byExclusions -> Unit
                                    this in config.byNetwork && (config.byCampaign == null || config.byCampaign.equals(adjustState.campaign, ignoreCase = true)) -> Unit
                                    else -> null
                                }
                            } ?: run {
                                log.i { "Attribution on first start: data has changed. Request new config" }
                                isReattributing.set(true)
                                AppScopes.backgroundScope.launch {
                                    fetchConfig(config, adjustState)
                                }
                                // Leaves initFlow pending; fetchConfig completes it.
                                return@onEach
                            }

                            // An excluded network replaces the first slot with the default. The
                            // "exclude" event therefore reports the default values, and the real
                            // data is kept in the new slot.
                            adjustState.network.lowercase().let {
                                if (it in config.byExclusions) {
                                    saveDefaultAttribution(config, overwrite = true)
                                    trackEvent("exclude", null, firstAttr = true)
                                    saveAttribution(adjustState)
                                }
                                log.i { "Allow init ads: attribution parameters didn't change. by_excl: ${it in config.byExclusions}" }
                            }
                            initFlow.complete(Unit)
                        }
                    } else {
                        // Outside the first-attribution path, ads are released unless a
                        // reattribution is pending under an enabled config.
                        if (initFlow.isCompleted.not() && (isReattributing.get().not() || config.isEnabled.not())) {
                            log.i { "Allow init ads: ensure ads start" }
                            initFlow.complete(Unit)
                        }
                        // If a first attribution already exists, the data is compared as a
                        // possible change; otherwise it becomes the first attribution.
                        if (attributionStorage.network.isSet()) updateIfChanged(adjustState) else {
                            saveFirstAttribution(adjustState)
                            trackEvent("success", elapsedTime, firstAttr = true)
                            log.d { "save first attribution data: migration from old version or disabled in config" }
                        }
                    }
                }

                Blocked -> {
                    if (isFirstStart) {
                        // The event reads the first slot before the default is written below.
                        trackEvent("failed", null, firstAttr = true)
                        saveDefaultAttribution(config, overwrite = false)
                    }
                    log.i { "Allow init ads: adjust consent revoked" }
                    initFlow.complete(Unit)
                }
            }
        }.launchIn(AppScopes.ioScope)
    }

    /**
     * Collects the refetched config and compares it with the config that caused the mismatch. Only
     * an enabled config with a non-empty byNetwork list is evaluated; any other config releases
     * ads directly. A fetch error also completes initFlow.
     */
    private suspend fun fetchConfig(config: AttributionConfig, adjustState: AdjustAttributionData) {
        serviceLocator.value.fetchConfig(AttributionConfigMapper).catch {
            AttributionModule.module.error(it) { it.message ?: "" }
            initFlow.complete(Unit)
        }.collect { newConfig ->
            if (newConfig.isEnabled && newConfig.byNetwork.isNotEmpty()) {
                // Cost amounts use areDoublesEqual, so two non-finite or null values count as
                // unchanged.
                val isConfigChanged = newConfig.byExclusions != config.byExclusions
                        || newConfig.byNetwork != config.byNetwork
                        || newConfig.byCampaign != config.byCampaign
                        || newConfig.attributionTimeout != config.attributionTimeout
                        || areDoublesEqual(newConfig.byCostAmount, config.byCostAmount).not()
                if (isConfigChanged) {
                    if (newConfig.byNetwork.contains(adjustState.network.lowercase())
                        && (newConfig.byCampaign == null || newConfig.byCampaign.equals(adjustState.campaign, ignoreCase = true))
                    ) {
                        AttributionModule.module.i { "allow init ads" }
                        if (attributionStorage.network.isSet().not()) saveFirstAttribution(adjustState)
                        initFlow.complete(Unit)
                    } else {
                        AttributionModule.module.d { "attribution data changed, allow init ads" }
                        if (attributionStorage.network.isSet().not()) {
                            saveDefaultAttribution(newConfig, overwrite = false)
                            trackEvent("exclude", null, true)
                        }
                        initFlow.complete(Unit)
                    }
                    // Cleared only after a changed config has been evaluated.
                    isReattributing.set(false)
                } else {
                    AttributionModule.module.e { "Error config data unchanged. Previous config: $config" }
                    if (attributionStorage.network.isSet().not()) saveFirstAttribution(adjustState)
                    // An unchanged config would give the same mismatch again, so the timeout path
                    // saves the default and releases ads.
                    onTimeout(newConfig)
                }
            } else {
                AttributionModule.module.i { "Allow init ads: attribution disabled by new config" }
                if (attributionStorage.network.isSet().not()) saveFirstAttribution(adjustState)
                initFlow.complete(Unit)
            }
        }
    }

    /**
     * Waits for the remaining part of the timeout. If initFlow completes first, the method
     * returns. Only TimeoutCancellationException is caught, so cancelling the job via
     * startTimeoutJob propagates a plain CancellationException and skips onTimeout.
     */
    private suspend fun awaitStartTimeout(startTimeout: Long, elapsedTime: Long, config: AttributionConfig) {
        try {
            withTimeout(startTimeout - elapsedTime) {
                initFlow.await()
            }
            return
        } catch (_: TimeoutCancellationException) {}
        onTimeout(config)
    }

    /**
     * Does nothing if initFlow is already complete, so repeated calls report "tmax" at most once
     * before completion.
     */
    internal fun onTimeout(config: AttributionConfig) {
        val log = AttributionModule.module
        if (initFlow.isCompleted.not()) {
            trackEvent("tmax", null, firstAttr = true)
            saveDefaultAttribution(config, overwrite = false)
            log.i { "Allow init ads: attribution timeout ${config.attributionTimeout.toLong(DurationUnit.SECONDS)} sec" }
            initFlow.complete(Unit)
        }
    }

    private fun updateIfChanged(adjust: AdjustAttributionData) {
        val log = AttributionModule.module
        with (attributionStorage) {
            // Compares against the latest saved change when one exists, otherwise against the
            // first attribution. Network and campaign ignore case, and cost uses areDoublesEqual.
            val isNotChanged = if (newNetwork.isSet()) {
                adjust.network.equals(newNetwork.value, ignoreCase = true)
                        && adjust.campaign.equals(newCampaign.value, ignoreCase = true)
                        && areDoublesEqual(adjust.costAmount, newCostAmount.value)
            } else {
                adjust.network.equals(network.value, ignoreCase = true)
                        && adjust.campaign.equals(campaign.value, ignoreCase = true)
                        && areDoublesEqual(adjust.costAmount, costAmount.value)
            }
            if (isNotChanged) {
                log.d { "attribution data not changed" }
            } else {
                log.d { "update attribution data" }
                saveAttribution(adjust)
                trackEvent("change", null, firstAttr = false)
            }
        }
    }

    /**
     * The firstAttr flag selects whether the first slot or the new* slot is reported.
     */
    internal fun trackEvent(status: String, elapsedTime: Long?, firstAttr: Boolean) {
        with (attributionStorage) {
            if (firstAttr) {
                analyticsTracker.reportAdAttribution(network.value, campaign.value, costAmount.value, status, elapsedTime)
            } else {
                analyticsTracker.reportAdAttribution(newNetwork.value, newCampaign.value, newCostAmount.value, status, elapsedTime)
            }
        }
    }

    /**
     * Writes a fixed network with the config's campaign and cost, only when no first attribution
     * exists or overwrite is true.
     */
    internal fun saveDefaultAttribution(config: AttributionConfig, overwrite: Boolean) {
        with (attributionStorage) {
            if (network.isSet().not() || overwrite) {
                network.value = "applovin"
                campaign.value = config.byCampaign
                costAmount.value = config.byCostAmount
            }
        }
    }

    /**
     * Fills the first slot only if it is empty, so later calls never replace the first
     * attribution.
     */
    private fun saveFirstAttribution(adjust: AdjustAttributionData) {
        with (attributionStorage) {
            if (network.isSet().not()) {
                network.value = adjust.network
                campaign.value = adjust.campaign
                costAmount.value = adjust.costAmount
            }
        }
    }

    /**
     * Always overwrites the new* slot; the first slot is left untouched.
     */
    internal fun saveAttribution(adjust: AdjustAttributionData) {
        with (attributionStorage) {
            newNetwork.value = adjust.network
            newCampaign.value = adjust.campaign
            newCostAmount.value = adjust.costAmount
        }
    }

    /**
     * Guarantees a single manager per process, created with the Context passed to the holder.
     */
    class InstanceHolder(creator: (Context) -> AttributionManager) : SingletonHolder<AttributionManager, Context>(creator)

    companion object {
        val factory = InstanceHolder(::AttributionManager)

        // Values are compared only if at least one of them is a finite number
        fun areDoublesEqual(d1: Double?, d2: Double?): Boolean {
            // Example: null vs NaN gives true, infinity vs null gives true, 1.0 vs null gives
            // false, and 1.0 vs 1.0 gives true.
            return if (d1.isNotNullAndFinite() || d2.isNotNullAndFinite()) d1 == d2 else true
        }

        private fun Double?.isNotNullAndFinite(): Boolean {
            return this != null && !isInfinite() && !isNaN()
        }
    }
}
