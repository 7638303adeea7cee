package device

/** What this installation offers. */
object DeviceUtils {

    /**
     * Starting a game straight from the main screen, without the difficulty sheet: no config in
     * this build turns it on.
     */
    @JvmStatic
    fun isQuickStartEnabled(): Boolean = false

    /** The "choose difficulty" option only matters where a quick start skips the sheet. */
    /** A phone: the smaller side of the screen under 600dp. */
    @JvmStatic
    fun isPhone(): Boolean = android.content.res.Resources.getSystem().configuration.smallestScreenWidthDp < 600

    @JvmStatic
    fun isTablet(context: android.content.Context): Boolean = utils.ThemeUtils.isTablet(context)

    /** The system plays animations (the developer option's animator scale is not off). */
    @JvmStatic
    fun isAnimationEnabled(): Boolean = android.animation.ValueAnimator.areAnimatorsEnabled()

    @JvmStatic
    fun isChooseDifficultyAvailable(): Boolean = isQuickStartEnabled()
}
