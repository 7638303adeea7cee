/*
 * Loads the asset whitelist on the IO dispatcher, then calls StopAppManager.stopApp with force set
 * to true. If loading failed, it passes a null whitelist.
 */
package app.agate

import android.content.Context
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext

internal class EnsureDataClearedCoroutine(
    private val context: Context
) {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun invoke() {
        val whitelist = withContext(IO) { LoadWhitelistCoroutine(context).invoke() }

        StopAppManager.stopApp(
            context = context,
            params = whitelist,
            force = true
        )
    }
}
