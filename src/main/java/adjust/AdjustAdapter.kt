/*
 * Connects the app's analytics pipeline to the Adjust SDK. initialize reads the app token from
 * manifest metadata, starts the SDK, forwards push tokens and records success or failure in
 * initState. Custom events and real-time ad revenue are converted into Adjust objects, and consent
 * changes become third-party-sharing calls. Attribution from both SDK listeners comes back through
 * handleAttribution, which, like the startup and blocked paths, publishes to one replaying shared
 * flow. initState and lastConsent decide what applyConsent does, so its result depends on whether
 * initialize has already run.
 */
package adjust

import android.content.Context
import analytics.ConfigKey
import analytics.EventAdapter
import app.analytics.AnalyticsModule
import app.consent2.PartnerConsentState
import app.event.CustomEvent
import app.event.EventInfo
import app.event.RevenueEvent
import app.viewbinding.getMetaData
import app.viewbinding.isDebuggable
import app.scopes.DispatcherScopes
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustFactory
import com.adjust.sdk.AdjustThirdPartySharing
import com.lorrafen.analytics.event.Event
import com.lorrafen.fcm.Fcm
import consent.applies.ConsentRegion
import adjust2.AdjustStateTracker
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow

internal class AdjustAdapter(
    context: Context,
    private val pushTokenSource: Fcm,
    private val adjustStateTracker: AdjustStateTracker,
) : EventAdapter(ConfigKey.ADJUST) {

    private val appContext = context
    /**
     * The replay cache keeps the last eight updates, so a collector that subscribes late still
     * receives Starting, Blocked or attribution. tryEmit never suspends; with no collectors, the
     * oldest replayed value is dropped.
     */
    private val eventChannel: MutableSharedFlow<AdjustUpdate> = MutableSharedFlow(replay = 8)
    val adjustUpdatesFlow: SharedFlow<AdjustUpdate> = eventChannel.asSharedFlow()

    /**
     * Defaults to sending revenue. Because it is an internal var, other code can replace it at any
     * time, and each revenue event reads the current value.
     */
    internal var config: AdjustAdapterConfig = AdjustAdapterConfig(true)

    /**
     * Holds the last pair sent to Adjust. It is null until the first send, so the first consent
     * after initialization always differs and is sent.
     */
    private var lastConsent: AdjustConsent? = null

    override suspend fun deleteAnalyticsData(context: Context) {
        AnalyticsModule.log(Level.FINE) { "$tag: deleteAnalyticsData" }
        Adjust.gdprForgetMe(context)
    }

    override fun disableTracking() {
        super.disableTracking()
        Adjust.disable()
        AnalyticsModule.log(Level.FINE) { "$tag disable" }
    }

    override fun enableTracking() {
        super.enableTracking()
        Adjust.enable()
        AnalyticsModule.log(Level.FINE) { "$tag enable" }
    }

    override fun initialize() {
        try {
            initSdk(appContext)

            // The Rx token stream is turned into a Flow and collected on the IO scope. Every token
            // it emits, later refreshes included, is passed to Adjust.
            val tokenFlow = pushTokenSource.tokenStore.fcmToken.observe().asFlow()
            tokenFlow
                .onEach { token -> Adjust.setPushToken(token, appContext) }
                .launchIn(DispatcherScopes.ioScope)

            enableTracking()
            initState.value = Result.success(Unit)
            // Reports consent as granted after a successful start. A later applyConsent call may
            // report false.
            adjustStateTracker.onConsentStateChanged(true)
            AnalyticsModule.log(Level.FINE) { "Initialize $tag" }
        } catch (ex: Throwable) {
            initState.value = Result.failure(ex)
            AnalyticsModule.log(Level.SEVERE) { "Initialize $tag exception: $ex" }
        }
    }

    /**
     * Accepts an event when it has a mapped token, or when Adjust accepts its bare name as a
     * token; sendEvent uses the same fallback.
     */
    override fun validate(event: CustomEvent): Boolean {
        return when {
            event.eventInfo.hasAdjustToken() -> true
            AdjustEvent(event.event.name).isValid -> true
            else -> {
                AnalyticsModule.log(Level.SEVERE) { "$tag Invalid event has no info: $event" }
                false
            }
        }
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        AnalyticsModule.log(Level.FINE) { "$tag: sendEvent $event" }
        val token = if (eventInfo.hasAdjustToken()) {
            // use mapped token
            eventInfo.getAdjustToken()
        } else {
            AnalyticsModule.log(Level.WARNING) { "$tag Event ${event.name} has no adjust token, trying to send with event name: $event" }
            event.name
        }
        val adjustEvent = AdjustEvent(token).apply {
            if (event.hasData()) {
                // Each data value is sent through toString, and a null value is passed as null.
                event.data.keySet().forEach { key -> addCallbackParameter(key, event.data.get(key)?.toString()) }
            }
        }
        Adjust.trackEvent(adjustEvent)
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        AnalyticsModule.log(Level.FINE) { "$tag: sendRevenueEvent $event" }
        // Other revenue types are dropped without a log beyond the line above, as are all types
        // when the config flag is off.
        if (config.sendAdjustRevenue && event.type == RevenueEvent.RevenueType.REAL_TIME_REVENUE) {
            val revenue = AdjustAdRevenue(event.adjustMediation).apply {
                setRevenue(event.revenue, event.currency)
                setAdRevenueNetwork(event.network)
                setAdRevenueUnit(event.adUnitId)
                setAdRevenuePlacement(event.placement)
            }
            Adjust.trackAdRevenue(revenue)
        }
    }

    override fun applyConsent(consent: PartnerConsentState) {
        // A vendor missing from the map counts as no consent.
        val configKeyConsent = consent.vendorConsents[configKey] == true
        // Before initialization, a refusal is only signalled as Blocked when TCF applies;
        // otherwise nothing happens. lastConsent is left unchanged in both cases.
        if (!configKeyConsent && initState.value == null) {
            if (consent.isTcfApplicable) {
                adjustStateTracker.onConsentStateChanged(false)
                eventChannel.tryEmit(Blocked)
            }
            return
        }
        // For example, an EU user who consented gives ("1","1"), and a non-EU user without consent
        // gives ("0","0").
        val newConsent = AdjustConsent(
            eeaValue = if (consent.region == ConsentRegion.EU) "1" else "0",
            consentValue = if (consent.isVendorConsented(ConfigKey.ADJUST)) "1" else "0"
        )
        // Only these two strings are compared, so changes in other consent fields that leave them
        // equal send nothing.
        if (newConsent != lastConsent) {
            // Outside the EU the tracker always gets true; inside the EU it gets true only with
            // vendor consent.
            adjustStateTracker.onConsentStateChanged(consent.region != ConsentRegion.EU || consent.isVendorConsented(configKey))
            val enableSharing: Boolean? = when {
                // takeIf { !it } yields false when the vendor is not consented and null when it
                // is. For example, full consent with the vendor consented gives null, and without
                // vendor consent gives false.
                consent.isFullyConsented || consent.isUsingGdprRules -> consent.isVendorConsented(configKey).takeIf { !it }
                else -> null
            }
            AnalyticsModule.log(Level.CONFIG) { "$tag updating consent. enableSharing=$enableSharing, consent=$newConsent" }
            val thirdPartySharing = AdjustThirdPartySharing(enableSharing).apply {
                addGranularOption("google_dma", "eea", newConsent.eeaValue)
                addGranularOption("google_dma", "ad_personalization", newConsent.consentValue)
                addGranularOption("google_dma", "ad_user_data", newConsent.consentValue)
            }
            Adjust.trackThirdPartySharing(thirdPartySharing)
            // Recorded only after the sharing call, so a throw from the SDK leaves the old value
            // and the next call retries.
            lastConsent = newConsent
        }
    }

    private fun initSdk(context: Context) {
        val token = context.getMetaData("com.lorrafen.AdjustAppToken")
        // A missing or empty token throws, and initialize catches it.
        if (token.isNullOrEmpty()) {
            throw AdjustTokenMissingException("Adjust App token not found." + " Please add this line to AndroidManifest: <meta-data android:name=\"com.lorrafen.AdjustAppToken\" android:value=\"adjust_token_here\" />")
        }

        // Debuggable builds report to the sandbox environment; all other builds report to
        // production.
        val sdkEnvironment = if (context.isDebuggable) {
            AdjustConfig.ENVIRONMENT_SANDBOX
        } else {
            AdjustConfig.ENVIRONMENT_PRODUCTION
        }
        val config = AdjustConfig(context, token, sdkEnvironment).apply {
            enableCostDataInAttribution()
            // The listener keeps a reference to this adapter and routes changes to
            // handleAttribution.
            setOnAttributionChangedListener(AdjustAttributionListener(this@AdjustAdapter))
            enableSendingInBackground()
        }
        // The Facebook app id is optional and is set only when present.
        val fbAppId = context.getMetaData("com.facebook.sdk.ApplicationId")
        if (!fbAppId.isNullOrEmpty()) {
            config.setFbAppId(fbAppId)
        }

        // The setting `adjust.server.url` (a system property) points the SDK at another Adjust server.
        System.getProperty("adjust.server.url")?.let { url -> AdjustFactory.setBaseUrl(url); AdjustFactory.setGdprUrl(url) }
        // Emitted before the SDK starts, so collectors see Starting ahead of any attribution
        // update.
        eventChannel.tryEmit(Starting)
        Adjust.initSdk(config)
        // Reads the current attribution. Both this listener and the change listener feed
        // handleAttribution.
        Adjust.getAttribution(AdjustAttributionReadListener(this))
    }

    /**
     * Only attributions that have a network are published. An empty campaign becomes null.
     */
    fun handleAttribution(attribution: AdjustAttribution) {
        if (attribution.network != null) {
            AnalyticsModule.log(Level.FINE) { "$tag Attribution updated: ${attribution.toMap()}" }
            eventChannel.tryEmit(
                AdjustAttributionData(
                    network = attribution.network,
                    campaign = attribution.campaign?.takeIf { it.isNotEmpty() },
                    costAmount = attribution.costAmount,
                )
            )
        } else {
            AnalyticsModule.log(Level.FINE) { "$tag Attribution is invalid. Skip: ${attribution.toMap()}" }
        }
    }

    /**
     * It extends Throwable, not Exception, and the Throwable catch in initialize catches it.
     */
    class AdjustTokenMissingException(message: String) : Throwable(message)
}
