/*
 * Restarts the app through the restartApp extension on the given context.
 */
package app.agate

import android.content.Context
import app.viewbinding.restartApp

internal class RecreatedCacheClearCoroutine(
    private val context: Context
) {

    fun invoke() {
        context.restartApp()
    }
}
