/*
 * Builds the JSON body of a sync request from a SyncRequestDto by hand, renaming each field to a
 * snake_case key. The output holds a consent_easy object, a consent_ads object and five version
 * and module strings at the top level. The consent_ads object holds gdpr, ccpa and optin sections
 * plus two integer flags. Each nullable sub-DTO goes through let, so a missing section is passed
 * to add as null, which Gson stores as JsonNull. The typeOfSrc and context arguments are never
 * read.
 */
package com.lorrafen.consent2.sync.dto

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import app.viewbinding.hasText

class SyncRequestSerializer : JsonSerializer<SyncRequestDto> {

    override fun serialize(
        src: SyncRequestDto?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null source yields an empty object rather than JsonNull, so the result is always a
        // JsonObject.
        if (src == null) return JsonObject()
        val adsData = src.consentAdsData
        return JsonObject().apply {
            add(
                "consent_easy", src.consentEasyData?.let { easyDto ->
                    JsonObject().apply {
                        addProperty("state", easyDto.state)
                        addProperty("date", easyDto.date)
                    }
                })
            add(
                "consent_ads",
                JsonObject().apply {
                    add(
                        "gdpr",
                        adsData.gdprData?.let { gdprDto ->
                            JsonObject().apply {
                                addProperty("vendor_list_version", gdprDto.vendorListVersion)
                                addProperty("consent_language", gdprDto.language)
                                addProperty("purpose_consents", gdprDto.purposeConsents)
                                addProperty(
                                    "purpose_legitimate_interests",
                                    gdprDto.purposeLegitimateInterests
                                )
                                addProperty("vendor_consents", gdprDto.vendorConsents)
                                // disclosed_vendors is the only conditional gdpr field: it is
                                // written only when hasText accepts the value, and otherwise the
                                // key is left out entirely.
                                if (hasText(gdprDto.disclosedVendors)) {
                                    addProperty("disclosed_vendors", gdprDto.disclosedVendors)
                                }
                                addProperty(
                                    "vendor_legitimate_interests",
                                    gdprDto.vendorLegitimateInterests
                                )
                                addProperty("date", gdprDto.date)
                                // Each ads partner entry becomes a numeric property under bool, in
                                // the LinkedHashMap's insertion order; an entry "x" to 1 comes out
                                // as "bool": {"x": 1}.
                                add("bool", JsonObject().apply {
                                    gdprDto.adsPartnerListData.forEach { (key, value) ->
                                        addProperty(key, value)
                                    }
                                })
                                add("analytics", JsonObject().apply {
                                    // analyticsPartnerListData is nullable on the DTO; when it is
                                    // null an empty object is written.
                                    gdprDto.analyticsPartnerListData?.forEach { (key, value) ->
                                        addProperty(key, value)
                                    }
                                })
                                // agap comes from the ads DTO but is nested inside gdpr, so it is
                                // not sent at all when gdprData is null.
                                addProperty("agap", adsData.agapConsent)

                            }
                        }
                    )
                    add(
                        "ccpa",
                        adsData.ccpaData?.let { ccpaDto ->
                            JsonObject().apply {
                                // The do-not-sell flag is sent under the generic key state, not
                                // under its own name.
                                addProperty("state", ccpaDto.isDoNotSellMyDataEnabled)
                                addProperty("date", ccpaDto.date)
                            }
                        }
                    )
                    add(
                        "optin",
                        adsData.optInData?.let { optInDto ->
                            JsonObject().apply {
                                addProperty("state", optInDto.state)
                                // The first and last modified timestamps go out as created_date
                                // and updated_date, written as JSON numbers from Long.
                                addProperty("created_date", optInDto.firstModifiedDate)
                                addProperty("updated_date", optInDto.lastModifiedDate)
                            }
                        }
                    )
                    // region is sent as applies and lat as limit_ad_tracking, both as plain
                    // integers.
                    addProperty("applies", adsData.region)
                    addProperty("limit_ad_tracking", adsData.lat)
                }
            )
            // These version and module fields sit at the top level, next to the two consent
            // objects.
            addProperty("app_version", src.appVersion)
            addProperty("build_number", src.buildNumber)
            addProperty("os_version", src.osVersion)
            addProperty("ads_module_version", src.moduleVersion)
            addProperty("ads_module_type", src.moduleType)
        }
    }
}
