package evlano

import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CountDownLatch

/** A write whose caller can wait for its persistence result. */
internal class PendingWrite {
    @Volatile
    var result: Boolean = false

    val latch = CountDownLatch(1)

    /** Completed with [result] alongside [latch]. */
    val deferred = CompletableDeferred<Boolean>()

    fun complete(result: Boolean) {
        // result is written before the latch is released, so a thread returning from await sees
        // the final value.
        this.result = result
        deferred.complete(result)
        latch.countDown()
    }
}
