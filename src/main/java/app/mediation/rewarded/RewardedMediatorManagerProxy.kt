/*
 * Wraps one network-specific rewarded mediator, chosen by the config's mediatorAdNetwork, and
 * forwards readiness, showing and events to it. At construction, swapManager builds either the MAX
 * manager or the MelveLix manager from the shared dependency holder. It then links the new
 * manager's events deferred to the proxy's own and points the FlowProxy at the manager's state
 * flow. Availability queries reach the manager only when it implements AvailabilityProvider;
 * otherwise they fall back to fixed defaults.
 */
package app.mediation.rewarded

import android.app.Activity
import app.cyvonor.ControllerAttemptTracker
import app.ads.utils.FlowProxy
import app.coroutines2.AppScopes
import app.impression.ImpressionId
import app.mediator.auction.LoadState
import app.mediator.config.MediatorConfig
import com.lorrafen.ads.MediationSdkConfig
import ironsource.rewarded.MelveLixRewardedMediatorManager
import ironsource.rewarded.RewardedWaterfallConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import services2.DelegatingComponents
import ads.applovin.AmazonRewardedLoader
import maxrewarded.MaxRewardedMediatorManager
import dependencies.RewardedMediatorDependencies

internal class RewardedMediatorManagerProxy(
    initialConfig: MediatorConfig,
    private val dependencies: RewardedDependencies
) : RewardedMediator, AvailabilityProvider {
    /**
     * The first completion wins: complete on an already completed deferred returns false and
     * changes nothing.
     */
    private val events = CompletableDeferred<Unit>()
    private val state = FlowProxy<Unit>(AppScopes.uiScope)
    /**
     * Declared after events and state because swapManager reads both; moved above them,
     * swapManager would run while those fields are still unset.
     */
    private var currentManager: RewardedMediator = swapManager(initialConfig)
    var config: MediatorConfig = initialConfig

    /**
     * True only when the config is enabled and the wrapped manager is ready.
     */
    override val isReady: Boolean
        get() = config.isEnabled && currentManager.isReady

    override fun getStateFlow(): Flow<Unit> {
        return state
    }

    override val isInitialized: Boolean
        get() = currentManager.isInitialized

    override fun isAvailable(): Boolean {
        // A manager that does not implement AvailabilityProvider counts as available.
        return (currentManager as? AvailabilityProvider)?.isAvailable() ?: true
    }

    override fun getAvailability(firstFlag: Boolean, secondFlag: Boolean): LoadState {
        // Without an AvailabilityProvider the answer is LoadState.NoAdState, whatever the flags.
        return (currentManager as? AvailabilityProvider)?.getAvailability(firstFlag, secondFlag) ?: LoadState.NoAdState
    }

    override suspend fun showRewarded(
        activity: Activity,
        params: RewardedMediatorParams,
        impressionId: ImpressionId,
        attemptTracker: ControllerAttemptTracker
    ): RewardedResult? {
        return currentManager.showRewarded(activity, params, impressionId, attemptTracker)
    }

    override fun events(): Deferred<Unit> {
        return currentManager.events()
    }

    private fun swapManager(mediatorConfig: MediatorConfig): RewardedMediator {
        val tracking = dependencies.trackingProvider
        val configStore = dependencies.configStore
        // A when used as an expression must be exhaustive, so a new MediationSdkConfig value needs
        // its own branch here.
        val newManager: RewardedMediator = when (mediatorConfig.mediatorAdNetwork) {
            MediationSdkConfig.ApplovinMaxMode -> {
                val loader = AmazonRewardedLoader(configStore, "[MaxAmazonRewarded]")
                // The MAX branch takes the AppLovin adapter held in scheduler, plus an Amazon
                // loader built on configStore.
                MaxRewardedMediatorManager(
                    RewardedMediatorDependencies(
                        dependencies.scheduler,
                        loader,
                        tracking,
                        dependencies.sessionStore,
                        dependencies.networkSettings,
                        dependencies.errorTracker
                    )
                )
            }

            MediationSdkConfig.MelveLixMode -> {
                val waterfallConfig = RewardedWaterfallConfig(configStore, "[MelveLixAmazonRewarded]")
                // The MelveLix branch takes only the MelveLix adapter held in rewardTracker, the
                // waterfall config and tracking.
                MelveLixRewardedMediatorManager(
                    DelegatingComponents(dependencies.rewardTracker, waterfallConfig, tracking)
                )
            }
        }
        // Completes this proxy's own deferred once the new manager's deferred completes
        AppScopes.uiScope.launch {
            val event = newManager.events()
            // Suspends on the UI scope until the manager's deferred completes; if it never
            // completes, the proxy's events never completes either.
            event.await()
            events.complete(Unit)
        }
        // Points the proxy's flow at the new manager's flow, so collectors of getStateFlow follow
        // that manager.
        state.replaceSources(newManager.getStateFlow())
        return newManager
    }
}
