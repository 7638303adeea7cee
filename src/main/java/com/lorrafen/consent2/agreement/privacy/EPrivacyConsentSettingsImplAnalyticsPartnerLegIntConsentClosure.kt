/*
 * Keeps the generic Map<AnalyticsData, Boolean> type readable at runtime through Gson's TypeToken
 * subclassing.
 */
package com.lorrafen.consent2.agreement.privacy

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.google.gson.reflect.TypeToken

class EPrivacyConsentSettingsImplAnalyticsPartnerLegIntConsentClosure : TypeToken<Map<AnalyticsData, Boolean>>()
