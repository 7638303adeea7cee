package app.consent.privacy

import app.consent.easy.EasyConsentProvider
import app.consent.easy.EasyConsentState
import app.agate.ConsentFeatureFlags
import app.consent.gates.AGate
import app.consent.gates.GateConfig
import app.consent.gates.hasGate
import consent.module.ConsentModule
import consent6.BaseConsentStore
import consent6.ConsentStore
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.google.android.exoplayer2.x2_2
import consent.analytics.AnalyticsListInfoLoader
import consent.analytics.AnalyticsListStateFactory
import consent.applies.AppliesProvider
import consent.applies.ConsentRegion
import java.util.logging.Level

/**
 * Privacy consent manager. Keeps analytics list consent in [ConsentSettings] and follows
 * [EasyConsentState] changes from [consentProvider].
 */
class EPrivacyConsentManagerImpl(
    settings: ConsentSettings,
    storage: io.bidmachine.internal.b_2,
    regionInfo: AppliesProvider,
    consentProvider: EasyConsentProvider,
    analyticsListProvider: AnalyticsListInfoLoader,
    ruleProvider: ConsentFeatureFlags
) : BaseConsentStore<PrivacyConsentState>(settings, storage), ConsentStore<PrivacyConsentState> {

    val settings3 = settings
    val regionInfo = regionInfo
    val consentProvider = consentProvider
    val analyticsListProvider = analyticsListProvider
    val defaultSource = AnalyticsListStateFactory
    val ruleProvider = ruleProvider

    /**
     * Observation starts only while consent is still UNKNOWN; a decided state is never overwritten
     * by easy-consent changes.
     */
    init {
        if (getState() == PrivacyConsentState.UNKNOWN) {
            startObserving()
        }
        // Region changes are handled for the manager's whole lifetime, independent of the consent
        // state.
        ay.f_2(regionInfo.appliesFlow).k(
            RegionChangeHandler(this)::invoke,
            ux.a_2.e,
            ux.a_2.c,
        )
    }

    fun acceptAll() {
        updateState(
            PrivacyConsentState.ACCEPTED,
            defaultSource.createStateInfo(analyticsListProvider.analyticsList),
        )
    }

    /**
     * Both maps are first set to defaults, then the purposes map is overwritten with an empty map
     * and the leg-int map deleted, so isSet() fails and reads fall back to DEFAULT.
     */
    fun reset() {
        val info = AnalyticsListStateInfo.DEFAULT
        val settings = settings3
        settings.getAnalyticsPartnerConsent()
            .set(info.purposesConsent)
        settings.getAnalyticsPartnerLegIntConsent()
            .set(info.legIntConsent)
        settings.getAnalyticsPartnerConsent()
            .set(emptyMap())
        setState(PrivacyConsentState.UNKNOWN)
        settings.getAnalyticsPartnerLegIntConsent()
            .delete()
        // Restarts observation so an already accepted easy consent is applied again to the now
        // UNKNOWN state.
        startObserving()
    }

    fun getAnalyticsListInfo(): AnalyticsListStateInfo {
        // Outside the EU, stored choices are ignored and NOT_APPLICABLE is returned.
        if (!isEuRegion()) {
            return AnalyticsListStateInfo.NOT_APPLICABLE
        }
        return settings3.run {
            // Both maps must be stored; if either is missing, DEFAULT is returned, not a partial
            // mix.
            if (getAnalyticsPartnerConsent().isSet() &&
                getAnalyticsPartnerLegIntConsent().isSet()
            ) {
                AnalyticsListStateInfo(
                    getAnalyticsPartnerConsent().get(),
                    getAnalyticsPartnerLegIntConsent().get(),
                )
            } else {
                AnalyticsListStateInfo.DEFAULT
            }
        }
    }

    fun isEuRegion(): Boolean {
        val regionInfo = regionInfo
        // UNKNOWN region counts as EU, so an undetermined region gets the stricter handling.
        if (regionInfo.region != ConsentRegion.EU &&
            regionInfo.region != ConsentRegion.UNKNOWN
        ) {
            return false
        }
        return true
    }

    fun isAnalyticsAllowed(analyticsData: AnalyticsData): Boolean {
        if (!isEuRegion()) {
            // The cast throws if the gate settings hold anything other than a GateConfig.
            val gateConfig = ruleProvider.gateSettings.state.value as GateConfig
            if (hasGate(gateConfig.gates, AGate.BASIC)) {
                return true
            }
        }
        // A partner missing from the map counts as not allowed; only an explicit true passes.
        return getAnalyticsListInfo().consentMap
            .get(analyticsData) == true
    }

    fun updateState(
        state: PrivacyConsentState,
        analyticsListStateInfo: AnalyticsListStateInfo,
    ) {
        // Both maps are written before the state, so observers of the state see matching list
        // data.
        settings3.run {
            getAnalyticsPartnerConsent()
                .set(analyticsListStateInfo.purposesConsent)
            getAnalyticsPartnerLegIntConsent()
                .set(analyticsListStateInfo.legIntConsent)
        }
        setState(state)
    }

    fun startObserving() {
        // Applies the current easy state once before subscribing, so no value is missed before the
        // first emission.
        applyEasyAcceptedState()
        val stateFlow = consentProvider.stateFlow
        val mapper = x2_2(ConsentStateMapper(this))
        ay.t(stateFlow, mapper).k(
            EasyConsentStateHandler(this)::invoke,
            ux.a_2.e,
            ux.a_2.c,
        )
    }

    fun applyEasyAcceptedState() {
        if (getState() != PrivacyConsentState.UNKNOWN) {
            return
        }
        val settings = settings3
        // Only fills in missing maps; stored choices are never replaced by EASY_ACCEPTED.
        if (!settings.getAnalyticsPartnerConsent().isSet() ||
            !settings.getAnalyticsPartnerLegIntConsent().isSet()
        ) {
            if (consentProvider.state != EasyConsentState.ACCEPTED) {
                return
            }
            val log = ConsentModule.log
            val level = Level.CONFIG
            if (log.enabled) {
                log.logger.log(level, "[EPrivacyConsentManager] Update privacy state to easyAcceptedState")
            }
            // The state stays UNKNOWN on purpose, so observation continues and a later explicit
            // choice still applies.
            updateState(
                PrivacyConsentState.UNKNOWN,
                AnalyticsListStateInfo.EASY_ACCEPTED,
            )
        }
    }
}
