package events

import android.content.Context
import app.viewbinding.getVersionName

/** Parameters common to the game's events, read once at start. */
object EventParameters {

    @Volatile
    var appVersion: String = ""
        private set

    @JvmStatic
    fun init(context: Context) {
        appVersion = context.getVersionName()
    }
}
