package app.session.logging

import logging.LogWrapper

/** Log of the session tracking. */
object SessionLog {
    val log: LogWrapper = LogWrapper("Session", "com.lorrafen.session")
}
