package lanvitec.config2

/**
 * One placement's campaigns as the promo config gives them: whether it is on, and how the
 * selectors pick the next campaign.
 */
interface PlacementConfig<T> {
    val isEnabled: Boolean
    val selectionMode: SelectionMode
    val campaigns: List<T>
    val hasCampaigns: Boolean get() = campaigns.isNotEmpty()

    /** CONSECUTIVE: the configured order, each campaign once a round; RANDOM: a random order by weight. */
    enum class SelectionMode { CONSECUTIVE, RANDOM }
}
