package services

import android.content.Context

/**
 * The game's online game services (sign-in, leaderboards) are an outside sign-in service that is
 * not part of this build: start-up only records the application here.
 */
object GameServices {

    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
