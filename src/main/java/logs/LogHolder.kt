package logs

import app.session.logging.SessionLog
import java.util.logging.Level

/** The session relay's log (the session tracking's log). */
object LogHolder {
    fun log(level: Level, message: () -> String) = SessionLog.log.log(level, message)
}
