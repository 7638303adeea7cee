package events

import android.content.Context

/** Where the game's events are dispatched from: the application context, set at start. */
object EventDispatcher {

    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
