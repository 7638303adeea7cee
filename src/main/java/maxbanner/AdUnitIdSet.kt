package maxbanner

/** The ad providers whose MAX banners are shown through the plain `canShow()` check. */
internal class AdUnitIdSet(val adUnitIds: Set<String?>) {
    fun contains(adProvider: String?): Boolean = adProvider in adUnitIds
}
