package trophy

/** The achievements tab's rows are [trophies.AchievementListItem]s. */
typealias TrophyListItem = trophies.AchievementListItem
