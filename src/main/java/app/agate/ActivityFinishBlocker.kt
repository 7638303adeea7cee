/*
 * Finishes the activity in the pair it receives, after logging a warning with the activity's class
 * name; the integer in the pair is ignored.
 */
package app.agate

import android.app.Activity
import consent.module.ConsentModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.logging.Level

/**
 * Блокировщик создания и старта Activity при блоке по Age Gate.
 */
internal class ActivityFinishBlocker : suspend (Pair<Int, Activity>) -> Unit {

    override suspend fun invoke(pair: Pair<Int, Activity>) {
        val activity = pair.second

        // An activity that is already finishing or destroyed is skipped, so finish is not
        // requested again and no warning is logged.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        ConsentModule.instance.log(Level.WARNING) { "[Agate] Finishing [${activity::class.java.simpleName}], blocked by Agate!" }

        // finish is switched onto the main dispatcher because the calling coroutine may be running
        // on another thread.
        withContext(Dispatchers.Main) {
            activity.finish()
        }
    }
}
