/*
 * Connects the FairFax analytics SDK to the event adapter lifecycle. updateConfig stores the
 * server config and completes readiness. initialize waits on readiness, then either marks init as
 * succeeded and starts the SDK, or fails it with "Disabled by config". sendEvent registers events
 * only after a successful init and while the stored config is enabled. applyConsent refreshes the
 * TCF consent flow that the SDK is given and settles the SDK's consent state only while it is
 * still PENDING.
 */
package analytics.fairfax

import android.content.Context
import analytics.ConfigKey
import analytics.EventAdapter
import adjust2.AdjustStateTracker
import app.analytics.AnalyticsModule
import analytics.consent2.FairFaxAnalytics
import analytics.consent2.RegisterEventCoroutine
import app.activity2.ActivityTracker
import app.consent2.PartnerConsentState
import app.event.EventInfo
import app.consent2.TcfConsentString
import app.scopes.DispatcherScopes
import app.viewbinding.defaultPrefs
import com.lorrafen.analytics.event.Event
import config4.FairFaxConfig
import consent.applies.ConsentRegion
import consent8.ConsentState
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class FairFaxAdapter internal constructor(
    private val context: Context,
    private val activityTracker: ActivityTracker,
    private val adjustStateTracker: AdjustStateTracker,
    private val scope: CoroutineScope,
) : EventAdapter(ConfigKey.FAIRFAX) {

    /** The consent string the consent platform keeps, as the consent given to this service last said. */
    private val tcfConsentString = MutableStateFlow(TcfConsentString(applies = false, value = null, isSynced = false))

    /**
     * Lazy, so isInitialized() lets updateConfig avoid creating the SDK just to pass it a disabled
     * config.
     */
    internal val sdk = lazy {
        FairFaxAnalytics(context, scope, activityTracker, adjustStateTracker, tcfConsentString)
    }
    /**
     * Starts disabled, so sendEvent drops events until updateConfig stores an enabled config.
     */
    private val configRef = AtomicReference(FairFaxConfig(false, 60, 50, 20, 1048576, emptySet()))
    /**
     * Only the first updateConfig completes this; later configs still reach configRef, which
     * initialize reads after the join.
     */
    val readiness = CompletableDeferred<FairFaxConfig>()

    override fun initialize() {
        val log = AnalyticsModule.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "$key initialize...")
        }

        DispatcherScopes.ioScope.launch {
            // the config is only read once the adapter is ready
            readiness.join()

            if (configRef.get().isEnabled) {

                // An SDK init failure overwrites the success value set on the next line.
                val callback: (Throwable) -> Unit = { initState.value = Result.failure(it) }
                // Success is set before sdkInit runs, so sends can pass the init check early; the
                // tracker null branch in sendEvent then logs them as not registered.
                initState.value = Result.success(Unit)
                sdk.value.sdkInit(callback)
            } else {
                initState.value = Result.failure(Throwable("Disabled by config"))
            }
        }
    }

    /** The server's analytics config: its FairFax block switches the service on and sets its batches. */
    fun updateConfig(config: FairFaxConfig) {
        configRef.set(config)
        // A disabled config reaches the SDK only if it already exists, so an SDK that is running
        // still learns it was switched off.
        if (config.isEnabled || sdk.isInitialized()) sdk.value.configState.value = config
        readiness.complete(config)
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        // Comparing to true also rejects a null initState, which holds before initialize has
        // decided.
        if (initState.value?.isSuccess != true) {
            val log = AnalyticsModule.log
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "$key not initialized")
            }
            return
        }

        // Checked on every send, because updateConfig can disable the service after init
        // succeeded.
        if (!configRef.get().isEnabled) {
            val log = AnalyticsModule.log
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "$key sendEvent - disabled by config")
            }
            return
        }

        // Registration runs on the tracker's own scope, and sendEvent does not wait for it.
        this.sdk.value.tracker?.let { tracker ->
            tracker.scope.launch { RegisterEventCoroutine(tracker, event, EventRegistrationLogger(this@FairFaxAdapter, event))() }
        }
            ?: AnalyticsModule.log.let { log ->
                if (log.isEnabled) {
                    log.logger.log(Level.SEVERE, "$key EVENT ${event.name} NOT REGISTERED! Sdk is not initialized!")
                }
            }
    }


    override fun applyConsent(consent: PartnerConsentState) {
        // override to get consent data updates
        tcfConsentString.value = TcfConsentString(consent.isTcfApplicable,
            context.defaultPrefs().getString("IABTCF_TCString", null), isSynced = true)

        // compareAndSet replaces only PENDING. For example, region OTHER becomes
        // AUTO_CONSENT_REGION at once, while a TCF region with no FairFax vendor entry stays
        // PENDING until a later call.
        sdk.value.consentState.compareAndSet(
            ConsentState.PENDING, when (consent.region) {
                ConsentRegion.OTHER -> ConsentState.AUTO_CONSENT_REGION

                else -> {
                    when {
                        !consent.isTcfApplicable ->
                            ConsentState.PENDING

                        consent.vendorConsents[ConfigKey.FAIRFAX] == null ->
                            ConsentState.PENDING

                        consent.isVendorConsented(ConfigKey.FAIRFAX) ->
                            ConsentState.GRANTED

                        else ->
                            ConsentState.DENIED
                    }
                }
            }
        )
    }

    /**
     * Ignores the passed context and clears data through the SDK, creating the SDK if it does not
     * exist yet.
     */
    override suspend fun deleteAnalyticsData(context: Context) {
        sdk.value.clearUserData()
    }

}
