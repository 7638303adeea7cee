package core

import android.content.Context

/** The rate-us flow's hold on the game: the application context, set at start. */
object RatingManager {

    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
