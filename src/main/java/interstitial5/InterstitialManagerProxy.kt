/*
 * Builds one concrete interstitial mediator manager for the configured mediation network and
 * forwards readiness, availability, event and load calls to it. The manager is created in a
 * property initializer, so stats and deps are already set when createManager runs. swapSignal is
 * declared before manager, so it already exists when that call launches the coroutine that
 * completes it. Availability members go through a safe cast and fall back to defaults when the
 * current manager does not implement InterstitialAvailability.
 */
package interstitial5

import android.app.Activity
import app.coroutines2.AppScopes
import app.mediator.auction.LoadState
import app.mediator.config.MediatorConfig
import ads.lifecycle.LoadCycleProperties
import ads.max.interstitial.AmazonMediatorLoader
import ads.max.interstitial.MaxInterstitialMediatorManager
import ads.interstitial.melvelix.MelveLixInterstitialMediatorManager
import ads.interstitial.melvelix.ProviderAdapter
import bidding2.AdModuleDependencies
import com.lorrafen.ads.MediationSdkConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import services.DelegatingServices

/**
 * Proxy for interstitial mediation manager:
 * [InterstitialManagerProxy] is used to instantiate [MelveLixInterstitialMediator] and [InterstitialMediatorManager] depending on the current setup.
 * If config is set to [MediationSdkConfig.MelveLixMode] -> the proxy instantiates [MelveLixInterstitialMediator],
 * otherwise [InterstitialMediatorManager].
 */
internal class InterstitialManagerProxy(
    internal var config: MediatorConfig,
    private val stats: LoadCycleProperties,
    private val deps: InterstitialDependencies
) : InterstitialShowable,
    InterstitialAvailability {

    /**
     * Completes once the created manager's [events] deferred has completed.
     */
    private val swapSignal = CompletableDeferred<Unit>()

    /**
     * Points to the latest created interstitial mediator.
     */
    internal var manager: InterstitialShowable = createManager(config)

    /**
     * Ready only when the config is enabled and the current manager reports ready, so a disabled
     * config hides an ad the manager has loaded.
     */
    override val isReady: Boolean
        get() = config.isEnabled && manager.isReady

    private val availability: InterstitialAvailability?
        get() = manager as? InterstitialAvailability

    /**
     * Falls back to true when the manager has no availability support, while canShow below falls
     * back to false.
     */
    override val isLoading: Boolean
        get() = availability?.isLoading ?: true

    override val canShow: Boolean
        get() = availability?.canShow ?: false

    override val isInitialized: Boolean
        get() = manager.isInitialized

    override fun resolveAvailability(isInterReady: Boolean, isRewardedReady: Boolean): LoadState {
        return availability?.resolveAvailability(isInterReady, isRewardedReady) ?: LoadState.NoAdState
    }

    override fun reset() {
        availability?.reset()
    }

    /**
     * Reads events() from whichever manager is current at call time, not necessarily the first one
     * created.
     */
    override fun events(): Deferred<Unit> = manager.events()

    override suspend fun load(
        activity: Activity,
        params: InterstitialMediatorParams
    ): InterstitialResult = manager.load(activity, params)

    /**
     * Returns a new manager for the given config without assigning it to manager or config, and
     * each call also starts another watcher coroutine.
     */
    internal fun createManager(config: MediatorConfig): InterstitialShowable {
        val mode = config.mediatorAdNetwork
        // Used as a value with no else branch, so these two modes cover every MediationSdkConfig
        // case.
        val proxy: InterstitialShowable = when (mode) {
            MediationSdkConfig.ApplovinMaxMode -> {
                // The Max path bundles a tagged Amazon loader with the dispatcher, config,
                // timeout, analytics, placements, stats and event-bus dependencies.
                val amazonLoader = AmazonMediatorLoader(
                    deps.adapterFactory,
                    "[MaxAmazonInter]"
                )
                MaxInterstitialMediatorManager(
                    AdModuleDependencies(
                        deps.dispatcher,
                        amazonLoader,
                        deps.config,
                        deps.timeoutProvider,
                        deps.sessionTracker,
                        deps.placements,
                        stats,
                        deps.eventBus
                    )
                )
            }
            MediationSdkConfig.MelveLixMode -> {
                // The MelveLix path passes a smaller set: the galdaLor adapter, its own Amazon
                // loader and the config; stats are not used.
                val amazonLoader = ProviderAdapter(
                    deps.adapterFactory,
                    "[MelveLixAmazonInter]"
                )
                MelveLixInterstitialMediatorManager(
                    DelegatingServices(
                        deps.galdaLor,
                        amazonLoader,
                        deps.config
                    )
                )
            }
        }
        // Suspends on the UI scope until this manager's events deferred completes; the launched
        // job is not kept, so nothing here cancels it.
        AppScopes.uiScope.launch {
            proxy.apply {
                events().await()
                // A CompletableDeferred completes only once, so later managers' calls return false
                // and leave the signal unchanged.
                swapSignal.complete(Unit)
            }
        }
        return proxy
    }
}
