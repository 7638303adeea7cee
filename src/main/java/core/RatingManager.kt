package core

import android.content.Context
import rate2.RateManager

/**
 * The rate-us flow's hold on the game: the application context, set at start, and the rate
 * manager (rate2) that it creates there, which the Unity host asks to show the dialog.
 */
object RatingManager {

    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
        RateManager.getOrCreate(context.applicationContext)
    }
}
