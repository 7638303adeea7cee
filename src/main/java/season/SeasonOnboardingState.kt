package season

import android.content.Context
import android.content.SharedPreferences
import seasons.SeasonPreferences

/**
 * What the player has been shown of one seasonal event, per event in preferences: its onboarding,
 * and the win and completion popups that wait to be shown.
 */
open class SeasonOnboardingState(context: Context, seasonId: Int, name: String = "season_state_$seasonId") :
    SeasonPreferences {

    protected val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun flag(key: String, default: Boolean) = preferences.getBoolean(key, default)

    private fun set(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun hasPendingCompletePopup(): Boolean = flag(KEY_PENDING_COMPLETE, false)

    fun setPendingCompletePopup(pending: Boolean) = set(KEY_PENDING_COMPLETE, pending)

    fun hasPendingWinPopup(): Boolean = flag(KEY_PENDING_WIN, false)

    fun setPendingWinPopup(pending: Boolean) = set(KEY_PENDING_WIN, pending)

    /** The onboarding popup has started the event. */
    fun markShown(shown: Boolean) = set(KEY_ONBOARDING_SHOWN, shown)

    /** The event's introduction has been shown. */
    val isShown: Boolean get() = flag(KEY_ONBOARDING_SHOWN, false)

    /** The event's screen has been opened. */
    override fun setSeasonOpened(opened: Boolean) = set(KEY_OPENED, opened)

    fun setShowOnboarding(show: Boolean) = markShown(!show)

    /** The welcome (how the event is played) of every kind of event shows again, or not. */
    fun setShowTutorial(show: Boolean) {
        setShowMapTutorial(show)
        setShowUniversalTutorial(show)
        setShowPostcardTutorial(show)
    }

    fun setShowWelcome(show: Boolean) = setShowPopup(show)

    fun shouldShowPostcardWelcome(): Boolean = flag(KEY_POSTCARD_TUTORIAL, true)

    fun shouldShowMapWelcome(): Boolean = flag(KEY_MAP_TUTORIAL, true)

    fun shouldShowUniversalWelcome(): Boolean = flag(KEY_UNIVERSAL_TUTORIAL, true)

    fun setPostcardWelcomeVisible(visible: Boolean) = setShowPostcardTutorial(visible)

    override fun setShowMapTutorial(show: Boolean) = set(KEY_MAP_TUTORIAL, show)

    override fun setShowUniversalTutorial(show: Boolean) = set(KEY_UNIVERSAL_TUTORIAL, show)

    override fun setShowPostcardTutorial(show: Boolean) = set(KEY_POSTCARD_TUTORIAL, show)

    override fun setShowPopup(show: Boolean) = set(KEY_POPUP, show)

    private companion object {
        const val KEY_OPENED = "season_opened"
        const val KEY_MAP_TUTORIAL = "show_map_tutorial"
        const val KEY_UNIVERSAL_TUTORIAL = "show_universal_tutorial"
        const val KEY_POSTCARD_TUTORIAL = "show_postcard_tutorial"
        const val KEY_POPUP = "show_popup"
        const val KEY_PENDING_COMPLETE = "pending_complete_popup"
        const val KEY_PENDING_WIN = "pending_win_popup"
        const val KEY_ONBOARDING_SHOWN = "onboarding_shown"
    }
}
