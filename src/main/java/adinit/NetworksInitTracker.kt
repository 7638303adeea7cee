/*
 * Keeps process-wide state for ad network initialization: which networks are enabled, which have
 * finished, per-network success counts, and the consent rules that block some networks. Wrappers
 * report outcomes here, and reports for networks outside enabledNetworks produce no analytics.
 * onNetworkInitialized records each network once and emits it on initEvents, which NetworkInitFlow
 * filters for code waiting on a given network.
 */
package adinit

import analytics.Analytics
import analytics.EventConsumer
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetwork.Companion.baseNetwork
import app.consent2.ConsentInfo
import flow.Scopes
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.InitLog

public object NetworksInitTracker {

    public var enabledNetworks: Set<AdNetwork> = emptySet()
    internal var consentProvider: ConsentInfo? = null

    private val analytics = lazy<EventConsumer> { Analytics.getInstance() }
    private val analyticsReporterDefault = lazy { InitAnalyticsReporter(analytics.value) }

    /**
     * Has no replay, so only collectors already subscribed see an emission; that is why waiting
     * code checks initializedNetworks first.
     */
    internal val initEvents: MutableSharedFlow<AdNetwork> = MutableSharedFlow()
    internal val initializedNetworks = LinkedHashSet<AdNetwork>()
    /**
     * Each wrapper's init coroutine suspends on this before reading consent, so none proceeds
     * until it is completed.
     */
    internal val statusFlow = CompletableDeferred<Unit>()

    // Networks disabled while opt-in is required and accepted
    internal val consentNetworks: Set<AdNetwork.BaseAdNetwork> = setOf(
        AdNetwork.Ogury,
        AdNetwork.PubNative,
        AdNetwork.ChartBoost,
        AdNetwork.Velsavio
    )

    // Networks disabled while opt-in is required and not accepted
    private val limitedNetworks: Set<AdNetwork.BaseAdNetwork> = setOf(
        AdNetwork.Amazon,
        AdNetwork.Facebook,
        AdNetwork.Ogury,
        AdNetwork.PubNative,
        AdNetwork.ChartBoost,
        AdNetwork.Velsavio
    )

    /**
     * Counts successes per enabled network; the count is sent as the success event's issue value.
     */
    private val initCounts = HashMap<AdNetwork, Int>()

    fun reportInitFailure(adNetwork: AdNetwork, start: Long, end: Long, issue: String?, initType: InitType) {
        if (enabledNetworks.contains(adNetwork)) {
            analyticsReporterDefault.value.trackInit(
                adNetwork = adNetwork,
                start = start,
                delta = end - start,
                success = false,
                initType = initType,
                issue = issue
            )
        }
    }

    fun reportAppLovinFailure(adNetwork: AdNetwork, start: Long, end: Long, issue: String?) {
        reportInitFailure(adNetwork, start, end, issue, InitType.APPLOVIN)
    }

    fun reportInitSuccess(adNetwork: AdNetwork, start: Long, end: Long, initType: InitType) {
        if (enabledNetworks.contains(adNetwork)) {
            // Incremented before reporting, so a network's first success sends "1" and its second
            // sends "2".
            val count = (initCounts[adNetwork] ?: 0) + 1
            initCounts[adNetwork] = count
            analyticsReporterDefault.value.trackInit(
                adNetwork = adNetwork,
                start = start,
                delta = end - start,
                success = true,
                initType = initType,
                issue = count.toString()
            )
        }
    }

    fun reportAppLovinSuccess(adNetwork: AdNetwork, start: Long, end: Long) {
        reportInitSuccess(adNetwork, start, end, InitType.APPLOVIN)
    }

    public fun onMaxAdapterInitialized(adNetwork: AdNetwork) {
        onNetworkInitialized(adNetwork, "Max Adapter")
    }

    internal fun onNetworkInitialized(adNetwork: AdNetwork, source: String) {
        if (!initializedNetworks.contains(adNetwork)) {
            with(InitLog.log) {
                if (isEnabled) logger.log(Level.INFO, "[NetworksInitTracker] $adNetwork initialized by $source")
            }
            initializedNetworks.add(adNetwork)
            // The set is updated synchronously, so a repeated call for the same network emits
            // nothing; the emit itself runs on the UI scope.
            Scopes.uiScope.launch {
                initEvents.emit(adNetwork)
            }
        }
    }

    fun isInitialized(adNetwork: AdNetwork): Boolean = initializedNetworks.contains(adNetwork)

    /** Completes once [adNetwork] has been reported as initialized. */
    fun initCompletable(adNetwork: AdNetwork): Deferred<Unit> =
        Scopes.uiScope.async { networkInitCompletable(adNetwork) }

    internal fun isLimitedByConsent(adNetwork: AdNetwork): Boolean {
        val provider = consentProvider
        // With no provider, or when opt-in is not required, nothing is limited. Otherwise accepted
        // opt-in checks consentNetworks and refused opt-in checks the longer limitedNetworks,
        // matched by base network. For example, Amazon is limited only when opt-in is not
        // accepted, while Ogury is limited in both cases.
        return if (provider != null && provider.isOptInRequired()) {
            val networks = if (provider.isOptInAccepted()) consentNetworks else limitedNetworks
            networks.contains(adNetwork.baseNetwork())
        } else {
            false
        }
    }
}
