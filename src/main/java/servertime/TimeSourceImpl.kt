package servertime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/** The server's time as its answers tell it (their Date header), for callers that need a clock they can trust. */
class TimeSourceImpl {

    private val latest = MutableStateFlow<Long?>(null)

    /** Each server time heard, epoch ms. */
    val events: Flow<Long> = latest.filterNotNull()

    /** Records a server time; null (a date that did not read) is ignored. */
    fun schedule(serverTime: Long?) {
        if (serverTime != null) latest.value = serverTime
    }
}
