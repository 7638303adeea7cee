package analytics.fairfax

import android.content.Context
import analytics.ConfigKey
import analytics.EventAdapter
import adjust2.AdjustStateTracker
import app.analytics.AnalyticsModule
import analytics.consent2.FairFaxAnalytics
import app.activity2.ActivityTracker
import app.consent2.PartnerConsentState
import app.event.EventInfo
import app.event.RevenueEvent
import app.scopes.DispatcherScopes
import com.lorrafen.analytics.event.Event
import config4.FairFaxConfig
import consent.applies.ConsentRegion
import consent8.ConsentStatus
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import rz.b_2

internal class FairFaxAdapter internal constructor(
    private val context: Context,
    private val activityTracker: ActivityTracker,
    private val adjustStateTracker: AdjustStateTracker,
    private val scope: b_2,
) : EventAdapter(ConfigKey.FAIRFAX) {

    private val sdk = lazy {
        FairFaxAnalytics(context, activityTracker, adjustStateTracker, scope)
    }
    /**
     * Starts disabled, so events are dropped until a config with isEnabled set is stored.
     */
    private val configRef = AtomicReference(FairFaxConfig(false, 60, 50, 20, 1048576, emptySet()))
    /**
     * Must be completed before initialization proceeds; until then the background job waits.
     */
    val readiness = CompletableDeferred<FairFaxConfig>()

    override fun initialize() {
        val log = AnalyticsModule.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "$key initialize...")
        }

        // Runs off the calling thread because it suspends on readiness.
        DispatcherScopes.background.launch {
            // the config is only read once the adapter is ready
            readiness.join()

            // The config is read once, after readiness completes; later changes do not re-run
            // initialization.
            if (configRef.get().isEnabled) {

                // SDK initialization errors are reported to analytics rather than thrown.
                val callback: (Throwable) -> Unit = { analytics.report(it) }
                sdk.value.sdkInit(callback)
            } else {
                analytics.report(Throwable("Disabled by config"))
            }
        }
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        // Events arriving before initialization are dropped, not queued.
        if (!analytics.isInitialized()) {
            val log = AnalyticsModule.log
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "$key not initialized")
            }
            return
        }

        if (!configRef.get().isEnabled) {
            val log = AnalyticsModule.log
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "$key sendEvent - disabled by config")
            }
            return
        }

        // A null event store means the SDK has not initialized; the event is logged as
        // unregistered and dropped.
        this.sdk.value.eventStore?.registerEvent(event, EventRegistrationLogger(this, event))
            ?: AnalyticsModule.log.let { log ->
                if (log.isEnabled) {
                    log.logger.log(Level.SEVERE, "$key EVENT ${event.name} NOT REGISTERED! Sdk is not initialized!")
                }
            }
    }

    override fun onCustomEvent(event: RevenueEvent, eventInfo: EventInfo) {
    }

    /**
     * compareAndSet from null means only the first consent update takes effect; later ones are
     * ignored.
     */
    override fun updateConsent(consent: PartnerConsentState) {
        // override to get consent data updates

        sdk.value.consentState.compareAndSet(
            null, when (consent.region) {
                // Regions outside consent rules need no user choice.
                ConsentRegion.OTHER -> ConsentStatus.AUTO_CONSENT_REGION

                else -> {
                    when {
                        // Without TCF, or with no recorded vendor decision, consent stays pending
                        // rather than being denied.
                        !consent.isTcfApplicable ->
                            ConsentStatus.PENDING

                        consent.vendorConsents[ConfigKey.FAIRFAX] == null ->
                            ConsentStatus.PENDING

                        consent.isVendorConsented(ConfigKey.FAIRFAX) ->
                            ConsentStatus.GRANTED

                        else ->
                            ConsentStatus.DENIED
                    }
                }
            }
        )
    }

    /**
     * Touching sdk here creates the SDK instance if it does not already exist.
     */
    override suspend fun deleteAnalyticsData(context: Context) {
        sdk.value.sendDeleteRequest()
    }

}
