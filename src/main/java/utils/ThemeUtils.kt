package utils

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import app.session.SessionCounter
import com.lorrafen.sudoku.LorrafenApplication
import com.lorrafen.sudoku.R
import season.SeasonContext
import theme.ColorTheme
import java.text.SimpleDateFormat
import java.util.Locale

/** Theme, screen and run facts that the screens ask. */
object ThemeUtils {

    const val HALF_HOUR_IN_MS = 30 * 60 * 1000L

    @JvmField
    val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.US)

    /** The colour theme the player chose. */
    @JvmStatic
    fun currentTheme(context: Context): theme.ColorTheme = season.SeasonContext(context).colorTheme

    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.getBoolean(R.bool.is_tablet)

    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /** The saved colour theme is one that this build has. */
    @JvmStatic
    fun isSupported(context: Context): Boolean =
        SeasonContext(context).savedColorTheme() in ColorTheme.values()

    /** This is the app's first session. */
    @JvmStatic
    fun isFirstRun(context: Context): Boolean = SessionCounter.getCount(context) <= 1

    /** True once after each change of the colour theme. */
    @JvmStatic
    fun isThemeChanged(context: Context): Boolean {
        val changedTime = SeasonContext(context).themeChangedTime()
        val preferences = context.getSharedPreferences("theme_utils", Context.MODE_PRIVATE)
        if (changedTime <= preferences.getLong(KEY_THEME_CHANGE_SEEN, 0L)) return false
        preferences.edit().putLong(KEY_THEME_CHANGE_SEEN, changedTime).apply()
        return true
    }

    /** What a theme attribute points at: a resource id, or else its value (a colour, say). */
    @JvmStatic
    fun resolveAttr(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) value.resourceId else value.data
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    /** The night configuration is on. */
    @JvmStatic
    fun isDarkTheme(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** The game type (classic, killer) that this package is made for. */
    @JvmStatic
    fun getPackageDefaultGameType(context: Context): String = context.getString(R.string.default_game_type)

    /** The package's game theme (classic, killer): regular games are of this type. */
    @JvmStatic
    fun getThemeName(context: Context): String = getPackageDefaultGameType(context)

    /** The game's own (internal) promo runs: the application's promo controller says so. */
    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        (context.applicationContext as LorrafenApplication).getInternalPromoController().isEnabled()

    /** The application's navigator, from any of its contexts. */
    @JvmStatic
    fun getNavigator(context: Context): navigation.ActivityLauncher =
        (context.applicationContext as LorrafenApplication).getNavigator()

    /** The intents that play a level again or skip it. */
    @JvmStatic
    fun intents(context: Context): LevelIntents = LevelIntents(getNavigator(context))

    /** The device is on a network (the rewarded video can load). */
    @JvmStatic
    fun isConnected(context: Context): Boolean =
        network2.ConnectionManager.getOrCreate(context.applicationContext).isNetworkAvailable()

    /** The mode of the game the theme plays, e.g. "killer"; the theme's own name. */
    @JvmStatic
    fun getGameModeName(context: Context): String = getThemeName(context)

    /** Phones lay the number buttons out compactly, in pages on a 16x16 board. */
    @JvmStatic
    fun isCompactLayout(context: Context): Boolean = !isTablet(context)

    @JvmStatic
    fun isPlayServicesEnabled(context: Context): Boolean = gameservices.PlayServicesManager.isSignedIn(context)

    @JvmStatic
    fun getThemeResId(context: Context, @AttrRes attr: Int): Int = getAttrRes(context, attr)

    private const val KEY_THEME_CHANGE_SEEN = "theme_change_seen"

    /** The layout runs right to left. */
    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL

    /** The resource that the theme gives [attr], or 0 when the theme does not set it. */
    @JvmStatic
    fun getAttrRes(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }

    /** The difficulties that the player picks from (new game, statistics pages). */
    @JvmStatic
    fun getComplexities(@Suppress("UNUSED_PARAMETER") context: Context): Array<settings.Complexity> =
        arrayOf(settings.Complexity.EASY, settings.Complexity.MEDIUM, settings.Complexity.HARD, settings.Complexity.EXPERT)

    /** The language writes the percent sign before the number (as Turkish does: %45). */
    @JvmStatic
    fun isPercentSignFirst(): Boolean = Locale.getDefault().language in setOf("tr", "eu")

    /** What opens the daily challenges calendar on a day. */
    @JvmStatic
    fun launcher(@Suppress("UNUSED_PARAMETER") context: Context): DcCalendarLauncher = DcCalendarLauncher

    /** While an animation runs, the screen takes no touches. */
    @JvmStatic
    fun lockUi(activity: android.app.Activity?) {
        activity?.window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    @JvmStatic
    fun unlockUi(activity: android.app.Activity?) {
        activity?.window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
