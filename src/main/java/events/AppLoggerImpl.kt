package events

import android.content.Context

/** [AppLogger] of the application, bound to its context. */
class AppLoggerImpl(context: Context) : AppLogger {
    private val context: Context = context.applicationContext
}
