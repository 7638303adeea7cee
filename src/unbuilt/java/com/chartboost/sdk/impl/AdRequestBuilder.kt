/*
 * Collects optional ad request fields through setters and turns them into one AdRequest. Each
 * setter only stores its value, and nothing is checked until build. Build uses a stored value
 * where one is present; otherwise it computes a default from the Android context, the identity's
 * tracking state, the open measurement partner or the user agent builder.
 */
package com.chartboost.sdk.impl

import android.content.Context
import com.iab.omid.library.chartboost.adsession.Partner
import kotlin.random.Random

internal class AdRequestBuilder(
    private val androidContext: Context,
    private val openMeasurementManager: OpenMeasurementManager,
    private val identity: Identity,
) {
    /**
     * All fields start null, and null means build must supply a default. Setters accept null, so
     * passing null clears an earlier value.
     */
    private var width: Int? = null
    private var height: Int? = null
    private var sessionId: Long? = null
    private var creativeId: String? = null
    private var adMarkup: String? = null
    private var placementName: String? = null
    private var privacyConsent: Boolean? = null
    private var limitAdTracking: Int? = null
    private var mediation: MediationInfo? = null
    private var expiresAtMillis: Long? = null
    private var timestampMillis: Long? = null
    private var nonce: Int? = null
    private var bundleId: String? = null
    private var omidPartner: String? = null
    private var userAgent: String? = null
    private var consentTimestamp: Long? = null
    private var campaignId: String? = null

    fun setWidth(width: Int?) { this.width = width }

    fun setHeight(height: Int?) { this.height = height }

    fun setSessionId(sessionId: Long?) { this.sessionId = sessionId }

    fun setCreativeId(creativeId: String?) { this.creativeId = creativeId }

    fun setCampaignId(campaignId: String?) { this.campaignId = campaignId }

    fun setAdMarkup(adMarkup: String?) { this.adMarkup = adMarkup }

    fun setPlacementName(placementName: String?) { this.placementName = placementName }

    fun setPrivacyConsent(privacyConsent: Boolean?) { this.privacyConsent = privacyConsent }

    fun setMediation(mediation: MediationInfo?) { this.mediation = mediation }

    fun setExpiresAtMillis(expiresAtMillis: Long?) { this.expiresAtMillis = expiresAtMillis }

    fun setConsentTimestamp(consentTimestamp: Long?) { this.consentTimestamp = consentTimestamp }

    /**
     * Defaults are computed again on every call: the timestamp is the current time, and the nonce
     * is random from 0 to 99999999. limitAdTracking is 1 only when tracking is limited, otherwise
     * 0. The partner string is name/version, so name X with version 1.2 gives X/1.2, or unknown
     * when there is no partner.
     */
    fun build(): AdRequest {
        // Size, markup, placement, campaign, creative and expiry pass through exactly as set, null
        // included.
        return AdRequest(
            ts = timestampMillis ?: System.currentTimeMillis(),
            nonce = nonce ?: Random.nextInt(0, 100000000),
            width = width,
            height = height,
            limitAdTracking = limitAdTracking ?: if (identity.trackingInfo().trackingState() == TrackingState.TRACKING_LIMITED) 1 else 0,
            packageName = bundleId ?: androidContext.packageName,
            omidPartnerVersionAndName = omidPartner ?:
                openMeasurementManager.partner()?.let { partnerDetails: Partner -> "${partnerDetails.name}/${partnerDetails.version}" } ?: "unknown",
            userAgent = userAgent
                ?: UserAgentBuilder.build(
                    privacyConsent = privacyConsent,
                    mediation = mediation,
                    sessionId = sessionId,
                    consentTimestamp = consentTimestamp,
                ),
            adMarkup = adMarkup,
            placementName = placementName,
            campaignId = campaignId,
            creativeId = creativeId,
            expiresAtMillis = expiresAtMillis,
        )
    }
}
