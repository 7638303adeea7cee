package servertime

import android.os.SystemClock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** The server's time as its answers tell it (their Date header), for callers that need a clock they can trust. */
class TimeSourceImpl {

    /** The last server time heard (epoch ms) and the device's elapsed time when it was heard. */
    private val latest = MutableStateFlow<Pair<Long, Long>?>(null)

    /** Each server time heard, epoch ms. */
    val events: Flow<Long> = latest.filterNotNull().map { it.first }

    /** Records a server time; null (a date that did not read) is ignored. */
    fun schedule(serverTime: Long?) {
        if (serverTime != null) latest.value = serverTime to SystemClock.elapsedRealtime()
    }

    /** The time now: the server's last time moved on by the time since (reliable), else the device's clock. */
    fun currentTime(): DateTime {
        val (serverTime, heardAt) = latest.value ?: return DateTime(System.currentTimeMillis(), false)
        return DateTime(serverTime + SystemClock.elapsedRealtime() - heardAt, true)
    }

    /** A time in epoch ms and whether a server's time vouches for it. */
    class DateTime(val timestamp: Long, val reliable: Boolean)
}
