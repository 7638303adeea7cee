/*
 * Forwards analytics events, daily revenue and consent changes to Firebase Analytics as one
 * EventAdapter. The Firebase instance is created lazily on first use, and initialize reports
 * success at once without touching it. Each outgoing bundle passes through limitParams, which caps
 * it at 25 parameters. Each consent change goes through setConsent, which updates Firebase
 * consent, collection and the firebase id provider together.
 */
package firebase

import android.content.Context
import android.os.Bundle
import analytics.ConfigKey
import analytics.EventAdapter
import app.analytics.AnalyticsModule
import app.consent2.PartnerConsentState
import app.event.EventInfo
import app.event.RevenueEvent
import com.lorrafen.analytics.event.Event
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.DENIED
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.GRANTED
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.installations.FirebaseInstallations
import identification.Identification
import kotlinx.coroutines.tasks.await
import java.util.EnumMap

internal class FirebaseAdapter(
    context: Context,
    private val settings: Identification
) : EventAdapter(ConfigKey.FIREBASE) {

    private val analytics = lazy {
        FirebaseAnalytics.getInstance(context)
    }

    /**
     * Uses a fresh getInstance rather than the lazy one, then deletes the Firebase installation
     * and suspends until that task finishes; a failed task makes await throw.
     */
    override suspend fun deleteAnalyticsData(context: Context) {
        AnalyticsModule.logFine { "$tag: deleteAnalyticsData" }
        FirebaseAnalytics.getInstance(context).resetAnalyticsData()
        FirebaseInstallations.getInstance().delete().await()
    }

    /**
     * Consent is turned off before analytics data is reset, and if analytics was never used, this
     * call creates the instance.
     */
    override fun reset() {
        super.reset()
        setConsent(enabled = false, personalized = false)
        analytics.value.resetAnalyticsData()
    }

    override fun initialize() {
        AnalyticsModule.logFine { "Initialize $tag" }
        initState.value = Result.success(Unit)
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        AnalyticsModule.logFine { "$tag: sendEvent" }
        val params = limitParams(eventData = event.data, eventName = event.name)
        getAnalytics().logEvent(event.name, params)
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        AnalyticsModule.logFine { "$tag: sendRevenueEvent" }
        // Only DAILY_REVENUE events reach Firebase; every other revenue type is dropped.
        if (event.type == RevenueEvent.RevenueType.DAILY_REVENUE) {
            Bundle().apply {
                putAll(event.data)
                // Currency and value are put after event.data, so they replace any same-named keys
                // from it.
                putString(FirebaseAnalytics.Param.CURRENCY, event.currency)
                putDouble(FirebaseAnalytics.Param.VALUE, event.revenue)
            }.also {
                val eventName = event.name
                val params = limitParams(eventData = it, eventName = event.name)
                getAnalytics().logEvent(eventName, params)
            }
        }
    }

    override fun applyConsent(state: PartnerConsentState) {
        // A vendor missing from the map counts as not accepted, since null is not true.
        val isVendorAccepted = state.vendorConsents[configKey] == true
        val isVendorConsented = state.isVendorConsented(configKey)
        setConsent(enabled = isVendorAccepted, personalized = isVendorConsented)
    }

    private fun getAnalytics() = analytics.value

    private fun limitParams(eventData: Bundle, eventName: String): Bundle {
        // A bundle of exactly 25 params is returned as is, while one of 30 keeps only the first 25
        // keys in keySet order.
        if (eventData.size() > MAX_PARAM_COUNT) {
            val emptyBundle = Bundle()
            eventData.keySet().forEachIndexed { index, key ->
                if (index < MAX_PARAM_COUNT) {
                    // Types not listed, such as Int, are stored as their string form, so an Int 3
                    // becomes "3", and a null value stays null.
                    when (val value = eventData[key]) {
                        is String -> emptyBundle.putString(key, value)
                        is Double -> emptyBundle.putDouble(key, value)
                        is Float -> emptyBundle.putFloat(key, value)
                        is Short -> emptyBundle.putShort(key, value)
                        is Boolean -> emptyBundle.putBoolean(key, value)
                        is Long -> emptyBundle.putLong(key, value)
                        else -> emptyBundle.putString(key, value?.toString())
                    }
                }
            }
            AnalyticsModule.logInfo(
                { "$tag Event $eventName contains ${eventData.size()} params, trimming to $MAX_PARAM_COUNT: $emptyBundle" }
            )
            return emptyBundle
        } else {
            return eventData
        }
    }

    private fun setConsent(enabled: Boolean, personalized: Boolean) {
        AnalyticsModule.logConfig { "$tag updating consent. enabled=$enabled, personalized=$personalized" }
        val consent = EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java).apply {
            // personalized alone decides all four consent types, while enabled controls collection
            // and id access: enabled=true with personalized=false turns collection on with every
            // type DENIED.
            val consentStatus = if (personalized) GRANTED else DENIED
            put(ConsentType.ANALYTICS_STORAGE, consentStatus)
            put(ConsentType.AD_STORAGE, consentStatus)
            put(ConsentType.AD_USER_DATA, consentStatus)
            put(ConsentType.AD_PERSONALIZATION, consentStatus)
        }
        getAnalytics().setConsent(consent)

        getAnalytics().setAnalyticsCollectionEnabled(enabled)

        settings.firebaseIdProvider.setAccessible(enabled)
    }

    companion object {
        private const val MAX_PARAM_COUNT = 25
    }

}
