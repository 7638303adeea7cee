package config

/** How the screens lay out against the system bars. */
object DcScreen {
    /** The navigation bar shows, so content keeps clear of it. */
    @JvmStatic
    fun isNavBarVisible(): Boolean = true
}
