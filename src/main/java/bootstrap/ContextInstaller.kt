package bootstrap

import android.content.Context

/** Holds the application's base context from attachBaseContext on, before onCreate runs. */
object ContextInstaller {

    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun install(base: Context) {
        context = base
    }
}
