/*
 * Connects the app's analytics pipeline to the Facebook SDK. initialize starts the SDK, and a
 * thrown error is stored as a failed result in initState. Plain events go to an AppEventsLogger,
 * and only daily revenue is logged, as a purchase. Each consent change starts a job on the IO
 * scope. The job waits for the first non-null init result before setting the SDK's data processing
 * options, and a newer consent cancels the older job. The tracking toggles switch advertiser ID
 * collection and automatic event logging together.
 */
package analytics.facebook

import android.content.Context
import analytics.ConfigKey
import analytics.EventAdapter
import app.analytics.AnalyticsModule
import app.consent2.PartnerConsentState
import app.event.EventInfo
import app.event.RevenueEvent
import app.scopes.DispatcherScopes
import com.lorrafen.analytics.event.Event
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.CancellationException
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class FacebookAdapter(
    private val context: Context
) : EventAdapter(ConfigKey.FACEBOOK) {

    /**
     * Created on first use, so building the adapter does not create an SDK logger.
     */
    private val logger by lazy {
        AppEventsLogger.newLogger(context)
    }

    /**
     * Holds the pending consent application; a later applyConsent call cancels it and replaces it.
     */
    private var consentJob: Job? = null

    override fun initialize() {
        // A throw from sdkInitialize becomes a failed initState, so waiting consent jobs resume
        // and log the error instead of waiting forever.
        runCatching {
            FacebookSdk.sdkInitialize(
                context,
                FacebookInitCallback(this)
            )
        }.onFailure { error ->
            initState.value = Result.failure(error)
        }
    }

    override suspend fun deleteAnalyticsData(context: Context) {
        AnalyticsModule.instance.log(Level.FINE) { "$tag: deleteAnalyticsData" }
        // Runs the same steps as disableTracking, including the base class's.
        disableTracking()
    }

    override fun disableTracking() {
        super.disableTracking()
        FacebookSdk.setAdvertiserIDCollectionEnabled(false)
        FacebookSdk.setAutoLogAppEventsEnabled(false)
    }

    override fun enableTracking() {
        super.enableTracking()
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        AnalyticsModule.instance.log(Level.FINE) { "$tag: sendEvent $event" }
        logger.logEvent(event.name, event.data)
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        AnalyticsModule.instance.log(Level.FINE) { "$tag: sendRevenueEvent $event" }

        // Only DAILY_REVENUE is logged; for example revenue 2.5 with currency "EUR" becomes a
        // purchase of 2.5 EUR. Any other type is dropped, and Currency.getInstance throws on an
        // unknown code.
        when (event.type) {
            RevenueEvent.RevenueType.DAILY_REVENUE -> {
                logger.logPurchase(
                    BigDecimal.valueOf(event.revenue),
                    Currency.getInstance(event.currency)
                )
            }
            else -> {}
        }
    }

    override fun applyConsent(consent: PartnerConsentState) {
        val isConfigEnabled = consent.vendorConsents[configKey] == true
        // Consent is applied when this partner is enabled, or when the adapter has already been
        // started, so a withdrawal still reaches an SDK that was started.
        if (isConfigEnabled || isStarted) {
            // A newer consent supersedes any pending one, so only the latest state is applied once
            // the SDK's init result is known.
            consentJob?.cancel()
            consentJob = DispatcherScopes.ioScope.launch {
                try {
                    // Suspends until initState holds a result; if one is already set, it continues
                    // at once.
                    initState.filterNotNull().first().onSuccess {
                        applyDataProcessing(consent)
                    }.onFailure { error ->
                        AnalyticsModule.instance.log(Level.SEVERE) { "$tag setDataProcessingOptions: ${error.message}" }
                    }
                } catch (ignore: CancellationException) {
                    // Reached when a newer consent cancels this job; the cancellation is logged
                    // and not rethrown.
                    AnalyticsModule.instance.log(Level.INFO) { "$tag service disabled." }
                } finally {
                    // Cancels the stored job only if it is still this coroutine, so a job started
                    // by a newer consent keeps running.
                    consentJob?.takeIf { it === coroutineContext[Job] }?.cancel()
                }
            }
        }
    }

    private fun applyDataProcessing(consent: PartnerConsentState) {
        when {
            // If the SDK is not yet initialized, no options are set.
            !FacebookSdk.isInitialized() -> {
                //no-op
            }
            (consent.isFullyConsented || consent.isUsingGdprRules) && !consent.isVendorConsented(ConfigKey.FACEBOOK) -> {
                // Used when consent is full or GDPR rules apply, but this vendor is not consented.
                FacebookSdk.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
                AnalyticsModule.instance.log(Level.FINE) { "$tag setDataProcessingOptions: 'LDU', 0, 0" }
            }
            else -> {
                // Any other case, such as the vendor being consented, clears the options with an
                // empty array.
                FacebookSdk.setDataProcessingOptions(arrayOf())
                AnalyticsModule.instance.log(Level.FINE) { "$tag setDataProcessingOptions: empty array" }
            }
        }
    }
}
