/*
 * Checks a raw playable campaign config and builds a PlayableCampaignInfoImpl from it, tagged with
 * the given ad type. Each required field is checked in turn, and the first failure throws
 * IllegalArgumentException naming that field. Relative resource paths become absolute by prefixing
 * the directory part of the campaign URL, and are then validated.
 */
package app.campaign

import android.util.Patterns
import app.privatra.PlayableCampaignConfigType
import app.campaign.playable.PlayableCampaignInfoImpl
import app.bratazo.AdType
import app.util.math.coerceIntInRange
import app.util.validation.UrlValidator.validateUrls

/**
 * Utility parser for raw config -> [CampaignInfo]
 */
internal object CampaignParser {

    fun parse(dto: PlayableCampaignConfigType, adType: AdType): PlayableCampaignInfoImpl {
        // Keeps the campaign URL up to and including its last slash, so a/b/index.html gives a/b/.
        // A URL with no slash gives an empty prefix, which is rejected.
        val cacheUrlPrefix: String = run {
            val appUrl = dto.campaignUrl
            appUrl?.substring(0, appUrl.lastIndexOf('/') + 1)
        }.takeIf { url ->
            !url.isNullOrEmpty() && Patterns.WEB_URL.matcher(url).matches()
        } ?: throw IllegalArgumentException("cacheUrlPrefix is not valid")

        // Validate base fields
        val id: String = dto.promoId.takeUnless { it.isNullOrEmpty() }
            ?: throw IllegalArgumentException("id is not valid")
        val weight: Int? = dto.weight.coerceIntInRange(0)
        val appPackageName: String = dto.appPackageName.takeUnless { it.isNullOrEmpty() }
            ?: throw IllegalArgumentException("appPackageName is not valid")
        // Click, impression and campaign URLs must be non-empty and match Patterns.WEB_URL. The
        // campaign URL is checked here even though the prefix was already cut from it.
        val clickUrl: String = dto.clickUrl.takeIf { !it.isNullOrEmpty() && Patterns.WEB_URL.matcher(it).matches() }
            ?: throw IllegalArgumentException("clickUrl is not valid")
        val impressionUrl: String = dto.impressionUrl.takeIf { !it.isNullOrEmpty() && Patterns.WEB_URL.matcher(it).matches() }
            ?: throw IllegalArgumentException("impressionUrl is not valid")
        val campaignUrl: String = dto.campaignUrl.takeIf { !it.isNullOrEmpty() && Patterns.WEB_URL.matcher(it).matches() }
            ?: throw IllegalArgumentException("campaignUrl is not valid")

        // Validate cache urls
        val commonCacheUrlsFull: List<String> = validateUrls(
            "commonCacheUrl is not valid: ",
            dto.resources?.commonCacheUrls?.map { url ->
                cacheUrlPrefix + url
            }
        ) + campaignUrl // Append

        val portraitCacheUrlsFull: List<String> = validateUrls("portraitCacheUrls is not valid: ",
            dto.resources?.portraitCacheUrls?.map { url ->
                cacheUrlPrefix + url
            }
        )
        val landscapeCacheUrlsFull: List<String> = validateUrls("landscapeCacheUrls is not valid: ",
            dto.resources?.landscapeCacheUrls?.map { url ->
                cacheUrlPrefix + url
            }
        )

        // Filter invalid template params
        val processedTemplateParams = dto.templateParams?.filter { (_, value) ->
            value is Number || value is String || value is Boolean
        } ?: emptyMap()

        // Template params keep only Number, String and Boolean values, and a missing map becomes
        // empty. The common cache list ends with the campaign URL itself.
        return PlayableCampaignInfoImpl(
            id = id,
            weight = weight,
            appPackageName = appPackageName,
            clickUrl = clickUrl,
            impressionUrl = impressionUrl,
            type = adType,
            campaignUrl = campaignUrl,
            templateParams = processedTemplateParams,
            commonCacheUrls = commonCacheUrlsFull,
            landscapeCacheUrls = landscapeCacheUrlsFull,
            portraitCacheUrls = portraitCacheUrlsFull
        )
    }
}
