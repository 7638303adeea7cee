package core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch

/**
 * Runs [block] on the main thread and waits for its value. On the main thread it runs at once
 * unless [postAlways] asks to queue it there all the same (then the caller must not be the main
 * thread, or it waits on itself).
 */
fun <T> runOnMainThreadSync(postAlways: Boolean, block: () -> T): T {
    if (!postAlways && Looper.myLooper() == Looper.getMainLooper()) {
        return block()
    }
    val latch = CountDownLatch(1)
    var result: Result<T>? = null
    Handler(Looper.getMainLooper()).post {
        result = runCatching(block)
        latch.countDown()
    }
    latch.await()
    return result!!.getOrThrow()
}
