/*
 * Runs the app-stop sequence as a suspend function of a coroutine scope. It skips everything if
 * StopAppManager reports the cache already wiped. Otherwise it starts analytics deletion in
 * parallel, sends the delete-my-data request, loads the whitelist and runs the non-forced stopApp
 * twice, with an optional 3000 ms delay between the passes. It then stores the app_cache_wiped
 * flag, waits for the deletion and, if keepScheduled is set, restarts the app.
 */
package app.agate

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.Dispatchers.IO
import consent.module.ConsentModule
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import app.prefs.TransactionCommitter

internal class ScheduleAppStopCoroutine(
    private val context: Context,
    private val withDelay: Boolean,
    private val keepScheduled: Boolean
) : suspend (CoroutineScope) -> Unit {

    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend fun invoke(scope: CoroutineScope) {
        if (StopAppManager.get()?.isAppCacheWiped() == true) {
            ConsentModule.instance.info("[StopAppManager] App data already wiped, skip.")
            return
        }

        val applicationContext = context.applicationContext

        // Launched in the caller's scope so it overlaps the request and the wipe below. It is
        // joined only near the end, so that the restart never begins before deletion finishes.
        val deleteJob = scope.launch(IO) { DeleteAnalyticsDataCoroutine().invoke() }

        withContext(IO) { SendDeleteMyDataRequestCoroutine(applicationContext).invoke() }

        val whitelist = withContext(IO) { LoadWhitelistCoroutine(applicationContext).invoke() }

        StopAppManager.stopApp(
            context = applicationContext,
            params = whitelist,
            force = false
        )

        if (withDelay) {
            delay(3000.milliseconds)
        }

        ConsentModule.instance.info("[StopAppManager] Try to clear recreated cache after restart delay.")

        // The second pass clears anything written again since the first pass, which is what the
        // log line above refers to.
        StopAppManager.stopApp(
            context = applicationContext,
            params = whitelist,
            force = false
        )
        StopAppManager.get()?.let { settings ->
            val editor = settings.prefs.edit()
            editor.putBoolean("app_cache_wiped", true)
            // Editors that batch their changes are committed through their own transaction
            val committer = editor as? TransactionCommitter
            // Either path writes synchronously, so the flag is on disk before the join and any
            // restart that follow.
            if (committer != null) {
                committer.commitLocked()
            } else {
                editor.commit()
            }
        }

        deleteJob.join()

        if (keepScheduled) {
            withContext(Default) {
                RecreatedCacheClearCoroutine(applicationContext).invoke()
            }
        }
    }
}
