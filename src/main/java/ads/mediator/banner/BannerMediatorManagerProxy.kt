/*
 * Wraps one concrete banner mediator and forwards every BannerMediator call to it. The mediator is
 * chosen from the config's mediator ad network when the proxy is constructed. createManager runs
 * while the manager property initializes. It builds either the MelveLix or the MAX manager from
 * the shared dependencies and routes that manager's events into readyState. attach holds the
 * activity and container only through weak references and passes them on only while the config is
 * enabled. unregister drops those references and then unregisters the inner manager. Because
 * manager is a val, the inner manager stays the same for the proxy's lifetime.
 */
package ads.mediator.banner

import android.app.Activity
import androidx.annotation.MainThread
import app.ads.utils.FlowProxy
import app.banner3.BannerContainer
import app.bidding3.BiddingComponents
import app.zalsavik.MelveLixNetworkConfig
import app.coroutines2.AppScopes
import app.impression.ImpressionId
import app.zalsavik.MelveLixBannerMediatorManager
import app.mediator.config.BannerMediatorConfigImpl
import app.mediator.config.MediatorConfig
import com.lorrafen.ads.MediationSdkConfig
import delegate.ProviderDelegate
import java.lang.ref.WeakReference
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import maxbanner.MaxBannerConfig
import maxbanner.MaxBannerMediatorManager

internal class BannerMediatorManagerProxy(
    initialConfig: BannerMediatorConfigImpl,
    dependencies: BannerMediatorDependencies
) : BannerMediator {
    /**
     * Has no replay and no buffer. It receives a single value once the inner manager's deferred
     * events complete.
     */
    private val eventFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    /**
     * Must be declared before manager, because createManager reads it while manager is being
     * initialized.
     */
    private val readyState: FlowProxy<Unit> = FlowProxy(AppScopes.uiScope)
    /**
     * Depends on eventFlow and readyState already being initialized, since createManager uses both
     * during this call.
     */
    private val manager: BannerMediator = createManager(initialConfig.mediatorAdNetwork, dependencies)

    private var activityRef = WeakReference<Activity>(null)
    private var containerRef = WeakReference<BannerContainer>(null)

    private val config: MediatorConfig = initialConfig

    private fun createManager(
        adNetwork: MediationSdkConfig,
        dependencies: BannerMediatorDependencies
    ): BannerMediator {
        val settings = dependencies.settings
        // Only MelveLix and AppLovin MAX modes are handled; any other mode throws during
        // construction.
        val manager: BannerMediator = when (adNetwork) {
            MediationSdkConfig.MelveLixMode -> {
                MelveLixBannerMediatorManager(
                    ProviderDelegate(
                        primarySource = dependencies.timeoutPolicy,
                        secondarySource = MelveLixNetworkConfig(
                            wrapper = dependencies.placementResolver,
                            id = "[MelveLixAmazonBanner]"
                        ),
                        tertiarySource = settings
                    )
                )
            }
            MediationSdkConfig.ApplovinMaxMode -> {
                MaxBannerMediatorManager(
                    BiddingComponents(
                        logger = dependencies.logger,
                        config = MaxBannerConfig(dependencies.placementResolver, "[MaxAmazonBanner]"),
                        settings = settings,
                        sdkInitializer = dependencies.sdkInitializer,
                        connectionMonitor = dependencies.connectionMonitor,
                        bannerTracker = dependencies.bannerTracker,
                        floorPolicy = dependencies.floorPolicy,
                        priceCalculator = dependencies.priceCalculator
                    )
                )
            }
            else -> throw kotlin.NoWhenBranchMatchedException()
        }
        // Emits once the created manager signals it is ready
        AppScopes.uiScope.launch {
            // Runs on the UI scope, so construction does not wait for the inner manager to signal
            // readiness.
            eventFlow.emit(manager.events().await())
        }
        // The public events flow reads from readyState, so subscribers receive the inner manager's
        // events through this proxy.
        readyState.replaceSources(manager.events)
        return manager
    }

    override fun events(): Deferred<Unit> = manager.events()

    @MainThread
    override fun attach(activity: Activity, bannerContainer: BannerContainer) {
        // Clears the previous references first, so an earlier activity or container is not
        // reachable through the old wrappers.
        activityRef.clear()
        containerRef.clear()
        activityRef = WeakReference(activity)
        containerRef = WeakReference(bannerContainer)

        // The references are stored even when the config is disabled, but the inner manager is
        // only attached while isEnabled is true.
        if (config.isEnabled) {
            val currentActivity: Activity = activityRef.get() ?: return
            val currentContainer = containerRef.get() ?: return
            manager.attach(currentActivity, currentContainer)
        }
    }

    override fun isActive(): Boolean = manager.isActive()

    override val events: Flow<Unit>
        get() = readyState

    override suspend fun loadAd(
        params: BannerMediatorParams,
        impressionId: ImpressionId
    ): BidResult = manager.loadAd(params, impressionId)

    override val isAutoReloadSupported: Boolean
        get() = manager.isAutoReloadSupported

    override val isInitialized: Boolean
        get() = manager.isInitialized

    override val isReady: Boolean
        get() = manager.isReady

    @MainThread
    override fun unregister() {
        // Drops the held activity and container before the inner manager unregisters.
        activityRef.clear()
        containerRef.clear()
        manager.unregister()
    }
}
