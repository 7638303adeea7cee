/*
 * Lists the analytics services shown in GDPR consent, each with title and description resources,
 * consent purposes, legitimate-interest purposes and an optional privacy-policy link. The
 * companion's analyticsList holds the entries sorted by the private order field rather than by
 * declaration order. Here the orders 0 to 3 follow declaration order, so the two agree; changing
 * an order value reorders the list without moving the constant.
 */
package com.lorrafen.consent2.agreement.gdpr.analyticslist

import com.lorrafen.analytics.AnalyticsService
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.unity3d.player.R
import consentpurposes.ConsentPurposes
import description.ConsentDescription
import description.DescriptionLink
import description.TextDescription

@Keep
enum class AnalyticsData(
    val analytics: String,
    @param:StringRes val titleResId: Int,
    val description: ConsentDescription,
    val purposes: Set<Int>,
    val legIntPurposes: Set<Int>,
    val privacyPolicyUrl: String?,
    private val order: Int,
    val agapId: Int? = null
) {
    /**
     * Adjust, Firebase and Facebook share the analytics purpose set, have no legitimate-interest
     * purposes and each link to an external privacy policy.
     */
    ADJUST(
        analytics = AnalyticsService.ADJUST,
        titleResId = R.string.eb_consent_analytics_privacy_adjust,
        description = TextDescription(
            stringResId = R.string.eb_consent_analytics_privacy_adjust_dsc
        ),
        purposes = ConsentPurposes.analyticsPurposes,
        legIntPurposes = emptySet(),
        privacyPolicyUrl = "https://www.adjust.com/terms/privacy-policy/",
        order = 0
    ),

    FIREBASE(
        analytics = AnalyticsService.FIREBASE,
        titleResId = R.string.eb_consent_analytics_privacy_firebase,
        description = TextDescription(
            stringResId = R.string.eb_consent_analytics_privacy_firebase_dsc
        ),
        purposes = ConsentPurposes.analyticsPurposes,
        legIntPurposes = emptySet(),
        privacyPolicyUrl = "https://policies.google.com/privacy",
        order = 1
    ),

    FACEBOOK(
        analytics = AnalyticsService.FACEBOOK,
        titleResId = R.string.eb_consent_analytics_privacy_facebook,
        description = TextDescription(
            stringResId = R.string.eb_consent_analytics_privacy_facebook_dsc
        ),
        purposes = ConsentPurposes.analyticsPurposes,
        legIntPurposes = emptySet(),
        privacyPolicyUrl = "https://www.facebook.com/privacy/policy/?entry_point=data_policy_redirect&entry=0",
        order = 2
    ),

    /**
     * ETS uses the same set for consent and legitimate interest and has a null privacyPolicyUrl;
     * its description instead carries an action link (open_privacy_url).
     */
    ETS(
        analytics = AnalyticsService.ETS,
        titleResId = R.string.eb_consent_analytics_privacy_lorrafen,
        description = TextDescription(
            stringResId = R.string.eb_consent_analytics_privacy_lorrafen_dsc,
            linkTitle = DescriptionLink.ActionLink(
                stringResId = R.string.eb_consent_analytics_privacy_view_privacy,
                action = LinkAction.UrlAction.open_privacy_url.action
            )
        ),
        purposes = ConsentPurposes.etsPurposes,
        legIntPurposes = ConsentPurposes.etsPurposes,
        privacyPolicyUrl = null,
        order = 3
    );

    /** Listed to the user (among the partners and in the preferences): it asks consent for some purpose. */
    val isVisible: Boolean get() = purposes.isNotEmpty() || legIntPurposes.isNotEmpty()

    companion object {

        @Keep
        const val VERSION: Int = 0

        // Built once when the companion initializes; sortedWith is stable, so equal order values
        // would keep declaration order.
        val analyticsList: List<AnalyticsData> =
            values()
                .toList()
                .sortedWith { analytics1, analytics2 ->
                    compareValues(analytics1.order, analytics2.order)
                }
    }
}
