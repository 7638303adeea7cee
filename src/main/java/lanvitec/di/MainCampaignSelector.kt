/*
 * Chooses the main placement's campaign. selectCampaign returns the first campaign, in config
 * order, that passes the schedule, count, installed-package and enabled conditions. It fails at
 * once when the placement is off or empty, or when the session matches the recorded requested or
 * shown session. Caching uses a separate filter set that adds the cap check and leaves out the
 * schedule and enabled checks. No priority map or impressions are kept here.
 */
package lanvitec.di

import app.session.SessionTracker
import lanvitec.config2.MainPlacementConfig
import lanvitec.config2.PlacementConfig
import config.settings.InterModulePrefs
import lanvitec.LanviTecLog
import campaign.filter.CampaignCapFilter
import campaign.filter.CampaignCountFilter
import campaign.filter.CampaignEnabledFilter
import campaign.filter.CampaignFilter
import campaign.filter.CampaignScheduleFilter
import campaign.filter.PackageInstalledFilter
import app.campaign2.CampaignResult
import bratazo.LanviTecPreferences
import app.campaign.playable.CampaignCacheInfo
import app.campaign.playable.RepeatingSchedule
import java.util.logging.Level

internal class MainCampaignSelector(
    sessionTracker: SessionTracker,
    packageInstalledFilter: PackageInstalledFilter,
    enabledFilter: CampaignEnabledFilter,
    capFilter: CampaignCapFilter,
    countFilter: CampaignCountFilter,
    val scheduler: InterModulePrefs,
    val storage: LanviTecPreferences
) : CampaignShowChecker<RepeatingSchedule> {

    /**
     * Compared with the session passed to selectCampaign. While null they block nothing, since an
     * Int session never equals null.
     */
    var requestedSessionId: Int? = null
    var shownSessionId: Int? = null

    /**
     * Read on every selection, so replacing it takes effect on the next call.
     */
    var config: PlacementConfig<RepeatingSchedule> = MainPlacementConfig(false, emptyList())

    /**
     * The schedule filter is built here from the session tracker, storage and scheduler. These
     * conditions decide what may be shown.
     */
    val conditions: Set<CampaignFilter> = setOf(
        CampaignScheduleFilter(
            sessionTracker,
            storage,
            scheduler
        ),
        countFilter,
        packageInstalledFilter,
        enabledFilter
    )

    /**
     * Used only for caching. The cap filter applies here but not to showing, while the schedule
     * and enabled checks apply only to showing.
     */
    val filters: Set<CampaignFilter> = setOf(countFilter, capFilter, packageInstalledFilter)

    /** The first enabled campaign that the count, cap and package filters let through, to cache ahead. */
    fun selectCampaignToCache(session: Int): CampaignCacheInfo? =
        config.takeIf { it.isEnabled }?.campaigns?.firstOrNull { campaign -> filters.all { it.isAllowed(campaign) } } as? CampaignCacheInfo

    /** The campaign to show in this session, or null when [selectCampaign] fails. */
    fun selectCampaignToShow(session: Int): RepeatingSchedule? =
        (selectCampaign(session) as? CampaignResult.Success)?.campaign

    /**
     * Returns false once the session matches either recorded session, whatever the campaigns are.
     */
    override fun hasCampaignToShow(session: Int): Boolean {
        return when (val result = selectCampaign(session)) {
            is CampaignResult.Failure -> {
                log(Level.FINE) { "[MainProvider] hasCampaignToShow. Select failed: ${result.message}" }
                false
            }
            is CampaignResult.Success -> {
                log(Level.FINE) { "[MainProvider] hasCampaignToShow: ${result.campaign.id}" }
                true
            }
        }
    }

    /**
     * Main select logic implementation
     */
    fun selectCampaign(session: Int): CampaignResult<RepeatingSchedule> {
        // Kept in a local so every check below sees one config, even if the field is replaced
        // during the call.
        val placement = config
        return when {
            !placement.isEnabled -> {
                CampaignResult.Failure("placement disabled")
            }
            !placement.hasCampaigns -> {
                CampaignResult.Failure("empty campaign list")
            }
            // Checked before the shown session, so this message wins when both match.
            requestedSessionId == session -> {
                CampaignResult.Failure("was requested during this session")
            }
            shownSessionId == session -> {
                CampaignResult.Failure("was shown during this session")
            }
            else -> {
                var selectedCampaign: RepeatingSchedule? = null
                for (campaign in placement.campaigns) {
                    // all stops at the first failing condition, so later filters are not consulted
                    // for that campaign.
                    val isConditionsAllowed = conditions.all { condition ->
                        condition.isAllowed(campaign)
                    }
                    if (isConditionsAllowed.not()) continue

                    // Pick first "fresh"/"valid" campaign.
                    selectedCampaign = campaign
                    // Example: with campaigns a, b and c, where a fails the count filter and b
                    // passes, b is returned and c is never checked.
                    break
                }

                when (selectedCampaign) {
                    null -> {
                        CampaignResult.Failure("no campaign satisfies current conditions")
                    }
                    else -> {
                        CampaignResult.Success(selectedCampaign)
                    }
                }
            }
        }
    }

    /**
     * The message lambda runs only when the SDK log is enabled.
     */
    private inline fun log(level: Level, message: () -> String) {
        val sdkLog = LanviTecLog.log
        if (sdkLog.isEnabled) {
            sdkLog.logger.log(level, message())
        }
    }
}
