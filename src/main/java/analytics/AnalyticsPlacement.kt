package analytics

/** Places where a rewarded video is offered, as analytics names them. */
@Suppress("EnumEntryName")
enum class AnalyticsPlacement {
    rewardedVideo_hint,
}
