/*
 * Picks which campaign of one placement to cache or show, using one of two modes chosen by the
 * ordinal of the placement's selection mode. Subclasses supply the placement config and load and
 * save a map from campaign id to priority. Mode 0 rebuilds that map on every pick and records an
 * impression by marking the shown campaign. Mode 1 keeps a current campaign in the lazily built
 * picker until an impression clears it. Without a call to recordImpression after a show, both
 * modes can keep returning the same campaign.
 */
package lanvitec.di

import lanvitec.config2.PlacementConfig
import lanvitec.LanviTecLog
import campaign.filter.CampaignCapFilter
import campaign.filter.CampaignEnabledFilter
import campaign.filter.CampaignFilter
import campaign.filter.PackageInstalledFilter
import app.campaign2.CampaignResult
import app.campaign2.Placement2
import bratazo.LanviTecPreferences
import app.campaign.playable.CampaignCacheInfo
import app.campaign.playable.CampaignInfo
import java.util.TreeMap
import java.util.logging.Level

/**
 * Two kinds of check apply. The filters are applied while the priority map is built. The limits
 * are applied only after a campaign is picked, and only by selectCampaign.
 */
internal abstract class AbstractCampaignSelector<CampaignType : CampaignInfo>(
    val storage: LanviTecPreferences,
    val placementId: String,
    packageInstalledFilter: PackageInstalledFilter,
    val limits: CampaignEnabledFilter,
    capFilter: CampaignCapFilter
) : CampaignShowChecker<CampaignType> {

    /**
     * Created on the first mode-1 pick and kept for the selector's lifetime, so its current
     * campaign and order survive between calls.
     */
    val randomPicker by lazy {
        Placement2(placementId)
    }

    /**
     * Covers the cap and installed-package checks. A stored id that fails either is dropped from
     * the map, so it returns later as new with -1.
     */
    val filters: Set<CampaignFilter> = setOf(capFilter, packageInstalledFilter)

    override fun hasCampaignToShow(session: Int): Boolean {
        return when (val result = selectCampaign()) {
            is CampaignResult.Failure -> {
                log(Level.FINE) { "$placementId hasCampaignToShow. Select failed: ${result.message}" }
                false
            }
            is CampaignResult.Success -> {
                log(Level.FINE) { "$placementId hasCampaignToShow: ${result.campaign.id}" }
                true
            }
        }
    }

    abstract fun getCampaigns(): PlacementConfig<CampaignType>

    abstract fun loadImpressions(): Map<String, Int>

    abstract fun saveImpressions(impressions: Map<String, Int>)

    /**
     * Priorities are -1 for a campaign missing from stored impressions, 0 for not yet shown this
     * round and 1 for shown. Nothing is saved here. Example: stored {a:1,b:0} with config a, b, c
     * all passing gives {a:1,b:0,c:-1}.
     */
    fun buildPriorityMap(placement: PlacementConfig<CampaignType>): TreeMap<String, Int> {
        // Copies the loaded map into a TreeMap, so it can be edited freely and its keys iterate in
        // sorted id order.
        val impressions = TreeMap(loadImpressions())

        // 1. Add new campaigns with max priority.
        placement.campaigns.forEach { campaign ->
            if (!impressions.containsKey(campaign.id)) {
                impressions[campaign.id] = -1
            }
        }

        // 2. Remove disabled campaigns
        val iterator = impressions.iterator()
        while (iterator.hasNext()) {
            val id = iterator.next().key

            // Ids of campaigns no longer in the config are removed as well, because find returns
            // null for them.
            val campaign = placement.campaigns.find { campaign -> campaign.id == id }
            val isEnabled = (campaign != null) && filters.all { filter -> filter.isAllowed(campaign) }
            if (!isEnabled) {
                iterator.remove()
            }
        }

        // 3. Check for queue overflow to clear
        val cleanQueue = (impressions.values.any { priority ->
            priority != 1
        }).not()

        // 4. Reset queue
        if (cleanQueue) {
            // This runs when every remaining entry is 1: {a:1,b:1} becomes {a:0,b:0} and a new
            // round starts. An empty map also qualifies but has nothing to reset.
            impressions.keys.onEach { id ->
                impressions[id] = 0
            }
        }

        return impressions
    }

    /**
     * Unlike selectCampaign, this does not apply the limits. It returns null when the pick is not
     * a CampaignCacheInfo. In mode 1 the pick still becomes the current campaign.
     */
    fun selectCampaignToCache(session: Int): CampaignCacheInfo? {
        log(Level.INFO) { "$placementId Select campaign to cache started: session=$session" }

        val placement = getCampaigns()
        if (!placement.isEnabled) {
            log(Level.INFO) { "$placementId Select failed: placement disabled" }
            return null
        }

        if (!placement.hasCampaigns) {
            log(Level.INFO) { "$placementId Select failed: empty campaign list" }
            return null
        }

        return (pickCampaign(placement) as? CampaignCacheInfo)
            ?.also { campaign ->
                log(Level.INFO) { "$placementId Select finished with campaign: ${campaign.id}" }
            }
            ?: run {
                log(Level.INFO) { "$placementId Select failed: no campaign satisfies current conditions" }
                null
            }
    }

    fun selectCampaignToShow(session: Int): CampaignType? {
        log(Level.INFO) { "$placementId Select campaign to show started: session=$session" }

        return when (val result = selectCampaign()) {
            is CampaignResult.Failure -> {
                log(Level.INFO) { "$placementId Select failed: ${result.message}" }
                null
            }
            is CampaignResult.Success -> {
                log(Level.INFO) { "$placementId Select finished with campaign: ${result.campaign.id}" }
                result.campaign
            }
        }
    }

    fun selectCampaign(): CampaignResult<CampaignType> {
        val placement = getCampaigns()
        if (!placement.isEnabled) {
            return CampaignResult.Failure("placement disabled")
        }

        if (!placement.hasCampaigns) {
            return CampaignResult.Failure("empty campaign list")
        }

        // Only the one picked campaign is checked against the limits. If it fails them, no other
        // campaign is tried.
        return pickCampaign(placement)
            ?.takeIf(limits::isAllowed)
            ?.let { campaign ->
                CampaignResult.Success(campaign)
            }
            ?: CampaignResult.Failure("no campaign satisfies current conditions")
    }

    @Suppress("UNCHECKED_CAST")
    fun pickCampaign(placement: PlacementConfig<CampaignType>): CampaignType? {
        // Ordinal 0 uses the saved priority queue and ordinal 1 the random picker. Any other
        // ordinal throws.
        return when (placement.selectionMode.ordinal) {
            0 -> {
                val priorityMap = buildPriorityMap(placement)
                // New campaigns (-1) come before unshown ones (0). Example: {a:0,b:1,c:-1} targets
                // -1 and yields c, while {a:0,b:1} yields a.
                val targetPriority = if (priorityMap.containsValue(-1)) -1 else 0

                // Scans in config order, so the earliest campaign with the target priority wins.
                // The result is null if none matches.
                placement.campaigns.find { campaign -> priorityMap[campaign.id] == targetPriority }
            }
            1 -> {
                val picker = randomPicker
                val campaigns = placement.campaigns
                // Read outside the lock as a fast path. The block below reads it again under the
                // lock, so concurrent callers settle on one campaign.
                val current = picker.currentCampaign.get()
                if (picker.isValid(current)) {
                    return current as CampaignType?
                }
                synchronized(picker.currentCampaign) {
                    // Keep the current random campaign while it is valid, otherwise rebuild the random order
                    var campaign = picker.currentCampaign.get() ?: picker.supplier?.next()
                    if (picker.isValid(campaign)) {
                        picker.currentCampaign.set(campaign)
                    } else {
                        log(Level.FINE) { "${picker.placementId} invalid random campaign: $campaign" }
                        // The picker is rebuilt from the current campaign list. Its first supplied
                        // campaign is then stored without being validated again, and may be null.
                        picker.reset(campaigns)
                        campaign = picker.supplier?.next()
                        picker.currentCampaign.set(campaign)
                    }
                    campaign as CampaignType?
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * In mode 0 the map is rebuilt first. A finished round is therefore reset to 0 before the
     * shown campaign is set to 1. The save also drops filtered-out entries. In mode 1, clearing
     * the current campaign makes the next pick take the supplier's next campaign.
     */
    fun recordImpression(selectedCampaign: CampaignType, session: Int) {
        when (getCampaigns().selectionMode.ordinal) {
            0 -> {
                val impressions = buildPriorityMap(getCampaigns())
                impressions[selectedCampaign.id] = 1
                saveImpressions(impressions)
            }
            1 -> {
                randomPicker.currentCampaign.set(null)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The message lambda runs only when the SDK log is enabled, so the string is not built
     * otherwise.
     */
    private inline fun log(level: Level, message: () -> String) {
        val sdkLog = LanviTecLog.log
        if (sdkLog.isEnabled) {
            sdkLog.logger.log(level, message())
        }
    }
}
