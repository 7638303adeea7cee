/*
 * Keeps first-party data collectors and event sources keyed by ad network. It sets their enabled
 * flags from the ads config and their eligibility from consent. Construction applies the initial
 * config and then subscribes to consent updates on the UI scope. Each update runs a
 * NetworkNameSyncJob. flushCollectors later flushes session data only for collectors that are both
 * enabled and eligible.
 */
package app.firstparty3

import android.content.Context
import app.coroutines2.AppScopes
import app.consent.gpp.FirstPartyEventConsumer
import app.consent2.ConsentManager
import app.day.DayTracker
import app.firstparty2.FirstPartyData
import app.firstparty2.FirstPartyDataApi
import app.firstparty2.MetricsFirstPartyData
import app.session2.SessionProvider
import attribution2.ConsentState
import ads.config5.AdsConfig
import ads.firstparty.FirstPartyEventSource
import ads.firstparty.VelsavioEventSource
import ads.network.isNetworkEnabled
import com.lorrafen.ads.AdNetwork
import app.time.Clock
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import metrics.MetricsHub

class FirstPartyDataManager(
    initialConfig: AdsConfig,
    context: Context,
    metricsRepositoryApi: MetricsHub,
    consentState: ConsentState,
    consentManager: ConsentManager,
    dayTracker: DayTracker,
    sessionTracker: SessionProvider,
    clock: Clock
) {

    /**
     * Two collectors of different kinds. InMobi gets a metrics-based collector that takes consent
     * state, and Vungle gets one that takes a day tracker.
     */
    internal val collectors: Map<AdNetwork, FirstPartyDataApi> = mapOf(
        AdNetwork.InMobi to MetricsFirstPartyData(
            context,
            consentState,
            metricsRepositoryApi,
            sessionTracker
        ),
        AdNetwork.Vungle to FirstPartyData(
            context,
            metricsRepositoryApi,
            dayTracker,
            sessionTracker
        )
    )


    /**
     * Event sources are kept separate from collectors. NetworkNameSyncJob sets eligibility only on
     * collectors, never on these.
     */
    internal val velsavioCollectors: Map<AdNetwork, FirstPartyEventSource> = mapOf(
        AdNetwork.Velsavio to VelsavioEventSource()
    )

    /**
     * Built from velsavioCollectors, whose enabled flags applyConfig sets along with the other
     * collectors.
     */
    val firstPartyStore = FirstPartyEventConsumer(velsavioCollectors)

    /**
     * Enabled flags are set before the consent subscription starts. The subscription lasts as long
     * as AppScopes.uiScope.
     */
    init {
        applyConfig(initialConfig)

        // Re-evaluate collector eligibility on every consent state update
        consentManager
            .getStateFlow()
            .toFlow()
            .onEach {
                // A new job is built for every consent emission, so each update reapplies
                // eligibility to all collectors.
                NetworkNameSyncJob(it, this).invoke()
            }
            .launchIn(AppScopes.uiScope)


    }

    /**
     * A collector whose network is disabled or not eligible has its session data reset, not
     * flushed, so that data is dropped.
     */
    fun flushCollectors() {
        collectors.entries.forEach { (_, collector) ->
            if (collector.isEnabled && collector.isEligible) {
                collector.sessionData.flush()
            } else {
                collector.sessionData.reset()
            }
        }
    }

    /**
     * Only the enabled flags are overwritten. Eligibility stays as the last consent update set it,
     * so the two flags change independently.
     */
    fun applyConfig(newConfig: AdsConfig) {
        collectors.forEach { (network, collector) ->
            collector.isEnabled = newConfig.isNetworkEnabled(network)
        }

        velsavioCollectors.forEach { (network, collector) ->
            collector.isEnabled = newConfig.isNetworkEnabled(network)
        }
    }
}
