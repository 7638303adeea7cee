package events

import timber.log.Timber

/** The program's log tree: writes to the Android log, tagged by the calling class. */
class LogTree : Timber.DebugTree()
