package maxbanner

/** The ad providers whose MAX banners are shown through the plain `canShow()` check. */
internal typealias AdUnitIdSet = HashSet<String?>
