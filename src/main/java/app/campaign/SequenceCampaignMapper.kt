/*
 * Maps a config to a main campaign only when it carries a valid session schedule. Start, interval
 * and count are checked before the shared parser runs, and any missing or out-of-range value
 * throws IllegalArgumentException.
 */
package app.campaign

import app.privatra.PlayableCampaignConfig
import app.privatra.PlayableCampaignConfigType
import app.campaign.playable.CampaignInfo
import app.campaign.playable.MainPlayableCampaignInfo
import app.bratazo.AdType

/**
 * Mapper from any typed ad campaign to main if it has sequence rows
 */
internal class SequenceCampaignMapper : CampaignMapper<CampaignInfo> {

    override fun map(dto: PlayableCampaignConfig): CampaignInfo? {
        if (dto !is PlayableCampaignConfigType) return null
        // Validate sequence
        val start: Int = startOrThrow(dto.sessionStart)
        val interval: Int = intervalOrThrow(dto.sessionInterval)
        val count: Int = countOrThrow(dto.sessionCount)

        // The session fields are validated first, so a bad start throws before any URL field is
        // examined.
        return MainPlayableCampaignInfo(
            start,
            interval,
            count,
            CampaignParser.parse(dto, AdType.MAIN)
        )
    }

    /**
     * Start must be at least 2, while interval and count need only be at least 1; null fails all
     * three checks.
     */
    private fun startOrThrow(value: Int?): Int =
        value?.takeIf { it >= 2 }
            ?: throw IllegalArgumentException("start is not valid")

    private fun intervalOrThrow(value: Int?): Int =
        value?.takeIf { it >= 1 }
            ?: throw IllegalArgumentException("interval is not valid")

    private fun countOrThrow(value: Int?): Int =
        value?.takeIf { it >= 1 }
            ?: throw IllegalArgumentException("count is not valid")
}
