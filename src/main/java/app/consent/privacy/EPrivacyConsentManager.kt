/*
 * Keeps a privacy consent state, held by BaseConsentStore, together with two analytics partner
 * maps in ConsentSettings: partner consent and partner LegInt consent. While the state is UNKNOWN,
 * the manager follows the easy consent provider, and once that provider is ACCEPTED it fills
 * missing maps with ALL_GRANTED; region changes re-run the same check. updateState writes both
 * maps before it sets the state. Readers decide by region, and outside the EU the stored maps are
 * ignored.
 */
package app.consent.privacy

import app.consent.easy.EasyConsentProvider
import app.consent.easy.EasyConsentState
import agate.AgateApi
import app.agate2.AGateAction
import consent.module.ConsentModule
import consent6.BaseConsentStore
import consent6.ConsentStore
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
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
    clock: app.time.Clock,
    regionInfo: AppliesProvider,
    consentProvider: EasyConsentProvider,
    analyticsListProvider: AnalyticsListInfoLoader,
    ruleProvider: AgateApi
) : BaseConsentStore<PrivacyConsentState>(settings, clock), ConsentStore<PrivacyConsentState> {

    val settings3 = settings
    val regionInfo = regionInfo
    val consentProvider = consentProvider
    val analyticsListProvider = analyticsListProvider
    val defaultSource = AnalyticsListStateFactory
    val ruleProvider = ruleProvider

    /**
     * Observation starts only for an UNKNOWN state, but every region change re-applies the
     * easy-accepted check, and that check does nothing unless the state is UNKNOWN.
     */
    init {
        if (getState() == PrivacyConsentState.UNKNOWN) {
            startObserving()
        }
        regionInfo.regionChanges.subscribe { applyEasyAcceptedState() }
    }

    fun acceptAll() {
        updateState(
            PrivacyConsentState.ACCEPTED,
            defaultSource.createStateInfo(analyticsListProvider.analyticsList),
        )
    }

    /**
     * The writes end with an empty partner consent map and a cleared LegInt map, so the LegInt map
     * has no value. Setting UNKNOWN before startObserving lets applyEasyAcceptedState write
     * ALL_GRANTED at once when easy consent is ACCEPTED; until then, getAnalyticsListInfo returns
     * LEGINT_GRANTED in the EU.
     */
    fun reset() {
        val info = AnalyticsListStateInfo.LEGINT_GRANTED
        val settings = settings3
        settings.getAnalyticsPartnerConsent()
            .set(info.purposesConsent)
        settings.getAnalyticsPartnerLegIntConsent()
            .set(info.legIntConsent)
        settings.getAnalyticsPartnerConsent()
            .set(emptyMap())
        setState(PrivacyConsentState.UNKNOWN)
        settings.getAnalyticsPartnerLegIntConsent()
            .clear()
        startObserving()
    }

    fun getAnalyticsListInfo(): AnalyticsListStateInfo {
        // Outside the EU, stored choices are ignored and, as not applicable, no partner is granted.
        if (!isEuRegion()) {
            return AnalyticsListStateInfo.ALL_DENIED
        }
        // The stored maps are used only when both have values; if either is missing,
        // LEGINT_GRANTED is returned.
        return settings3.run {
            if (getAnalyticsPartnerConsent().hasValue() &&
                getAnalyticsPartnerLegIntConsent().hasValue()
            ) {
                AnalyticsListStateInfo(
                    getAnalyticsPartnerConsent().get(),
                    getAnalyticsPartnerLegIntConsent().get(),
                )
            } else {
                AnalyticsListStateInfo.LEGINT_GRANTED
            }
        }
    }

    fun isEuRegion(): Boolean {
        val regionInfo = regionInfo
        // An UNKNOWN region counts as EU, so only a known non-EU region returns false.
        if (regionInfo.getRegion() != ConsentRegion.EU &&
            regionInfo.getRegion() != ConsentRegion.UNKNOWN
        ) {
            return false
        }
        return true
    }

    /** The analytics partners are asked for consent (and counted among the partners) where e-privacy applies. */
    fun isAnalyticsEnabled(): Boolean = isEuRegion()

    fun isAnalyticsAllowed(analyticsData: AnalyticsData): Boolean {
        if (!isEuRegion()) {
            // The age gate's BASIC action allows the analytics outside the EU.
            val gateConfig = ruleProvider.configHolder.state.value
            if (gateConfig.flags == AGateAction.BASIC) {
                return true
            }
        }
        // Outside the EU without the BASIC flag, the lookup runs against ALL_DENIED; any get
        // result other than true, including null, gives false.
        return getAnalyticsListInfo().resolvedConsent
            .get(analyticsData) == true
    }

    fun updateState(
        state: PrivacyConsentState,
        analyticsListStateInfo: AnalyticsListStateInfo,
    ) {
        // Both maps are written before the state, so the state change comes after its data.
        settings3.run {
            getAnalyticsPartnerConsent()
                .set(analyticsListStateInfo.purposesConsent)
            getAnalyticsPartnerLegIntConsent()
                .set(analyticsListStateInfo.legIntConsent)
        }
        setState(state)
    }

    fun startObserving() {
        applyEasyAcceptedState()
        val stateFlow = consentProvider.stateFlow
        // The mapper re-reads the provider's current state, and every emission re-runs the
        // easy-accepted check.
        stateFlow.map(ConsentStateMapper(this)).subscribe { applyEasyAcceptedState() }
    }

    fun applyEasyAcceptedState() {
        if (getState() != PrivacyConsentState.UNKNOWN) {
            return
        }
        val settings = settings3
        // ALL_GRANTED is written only when a map is missing and easy consent is ACCEPTED. The
        // state stays UNKNOWN, and once both maps hold values, later calls change nothing.
        if (!settings.getAnalyticsPartnerConsent().hasValue() ||
            !settings.getAnalyticsPartnerLegIntConsent().hasValue()
        ) {
            if (consentProvider.state != EasyConsentState.ACCEPTED) {
                return
            }
            val log = ConsentModule
            val level = Level.CONFIG
            if (log.enabled) {
                log.logger.log(level, "[EPrivacyConsentManager] Update privacy state to easyAcceptedState")
            }
            updateState(
                PrivacyConsentState.UNKNOWN,
                AnalyticsListStateInfo.ALL_GRANTED,
            )
        }
    }
}
