package session

import android.content.Context
import android.os.SystemClock

/**
 * Time since the app was last active: each call of [elapsed] gives the time since the previous
 * call (0 on the first) and starts counting again.
 */
class SessionTimer(context: Context) {

    fun elapsed(): Long {
        val now = SystemClock.elapsedRealtime()
        val last = lastActive
        lastActive = now
        return if (last == 0L) 0L else now - last
    }

    private companion object {
        @Volatile
        var lastActive = 0L
    }
}
