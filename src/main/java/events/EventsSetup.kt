package events

import timber.log.Timber

/** Marks the game's event setup as started, once the start-up gate is open. */
object EventsSetup {

    @Volatile
    var prepared = false
        private set

    @JvmStatic
    fun prepare() {
        prepared = true
        Timber.d("Events prepared")
    }
}
