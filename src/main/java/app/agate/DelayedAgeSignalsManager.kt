/*
 * An Age Signals manager that answers from settable values, optionally after a delay. If
 * delayMillis is zero or negative, the request goes to a lazily created FakeAgeSignalsManager.
 * Otherwise a callback is posted to the main looper, and after delayMillis it completes the
 * returned task with lastException if that is set, or with lastResult if not. All three fields are
 * read when the callback runs, not when checkAgeSignals is called.
 */
package app.agate

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager
import java.util.concurrent.atomic.AtomicBoolean

internal object DelayedAgeSignalsManager : AgeSignalsManager {

    var lastResult: AgeSignalsResult? = null
    var lastException: AgeSignalsException? = null
    var delayMillis: Long = 0

    private val fakeManager = lazy { FakeAgeSignalsManager() }

    private val delayed = AtomicBoolean(false)

    override fun checkAgeSignals(request: AgeSignalsRequest): Task<AgeSignalsResult> {
        if (delayMillis <= 0) {
            return fakeManager.value.checkAgeSignals(request)
        }

        val source = TaskCompletionSource<AgeSignalsResult>()

        Handler(Looper.getMainLooper()).postDelayed(
            {
                val exception = lastException
                if (exception != null) {
                    source.trySetException(exception)
                } else {
                    // A null lastResult completes the task successfully with a null result.
                    source.trySetResult(lastResult)
                }
            },
            delayMillis
        )

        return source.task
    }
}
