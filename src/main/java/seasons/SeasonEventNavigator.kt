package seasons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import config.SeasonEvent
import configs.AppConfigs
import utils.GameIntents

/**
 * Opens a seasonal event's screen: postcards on their own screen, the tutorial on its level map
 * (the interactive tutorial), the other kinds on the map.
 */
object SeasonEventNavigator {

    private const val MAP = "com.lorrafen.sudoku.gui.seasons.SeasonMapActivityPhone"
    private const val POSTCARD = "com.lorrafen.sudoku.gui.seasons.SeasonPostcardActivityPhone"
    private const val TUTORIAL = "com.lorrafen.sudoku.gui.tutorial.TutorialMapActivityPhone"

    /** Opens [event]; false when the config holds no such event. */
    @JvmStatic
    @JvmOverloads
    fun openSeason(activity: Activity, seasonId: Int, testMode: Boolean = false, options: Bundle? = null): Boolean {
        val event = AppConfigs.getInstance().seasonConfigProvider().findSeason(seasonId) ?: return false
        activity.startActivity(intent(activity, event).also { GameIntents.setTestMode(it, testMode) }, options)
        return true
    }

    @JvmStatic
    fun openEvent(context: Context, event: SeasonEvent) {
        val intent = intent(context, event)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun intent(context: Context, event: SeasonEvent): Intent =
        Intent().setClassName(context, when (event.type) {
            SeasonType.POSTCARD -> POSTCARD
            SeasonType.TUTORIAL -> TUTORIAL
            else -> MAP
        })
            .also { GameIntents.setSeasonId(it, event.id) }
}
