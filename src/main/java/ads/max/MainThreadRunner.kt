/*
 * Runs a block on the main thread and waits for it: directly when already there, otherwise posted
 * while the caller blocks on a latch.
 */
package ads.max

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch

@Suppress("BlockingMethodInNonBlockingContext")
fun runOnMainThread(block: () -> Unit) {
    val isMainThread = Looper.myLooper() == Looper.getMainLooper()
    if (isMainThread) {
        block()
    } else {
        val latch = CountDownLatch(1)
        Handler(Looper.getMainLooper())
            .post {
                try {
                    block()
                } finally {
                    latch.countDown()
                }
            }

        try {
            // On interrupt the caller returns, possibly before block ran, with the interrupt flag
            // restored.
            latch.await()
        } catch (ignore: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
}
