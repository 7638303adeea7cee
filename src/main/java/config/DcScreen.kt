package config

/** How the screens lay out against the system bars. */
object DcScreen {
    /** The navigation bar shows, so content keeps clear of it. */
    @JvmStatic
    fun isNavBarVisible(): Boolean = true

    /** The screens use the default layout, inside the system bars (no edge-to-edge mode). */
    @JvmStatic
    fun isDefaultMode(): Boolean = true

    /** Popup menus take the focus, so back closes them. */
    @JvmStatic
    fun isPopupFocusable(): Boolean = true
}
