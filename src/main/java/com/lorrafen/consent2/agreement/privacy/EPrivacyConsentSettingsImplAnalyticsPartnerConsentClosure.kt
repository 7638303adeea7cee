/*
 * Subclasses Gson's TypeToken so the full Map<AnalyticsData, Boolean> type survives to runtime.
 */
package com.lorrafen.consent2.agreement.privacy

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.google.gson.reflect.TypeToken

class EPrivacyConsentSettingsImplAnalyticsPartnerConsentClosure : TypeToken<Map<AnalyticsData, Boolean>>()
