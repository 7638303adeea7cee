/*
 * Returns the app's first install time in milliseconds, read lazily once and then cached.
 */
package app.predict

import android.app.Application

internal class TimeoutProvider(context: Application) {

    private val timeout: Lazy<Long> = lazy {
        context.packageManager
            .getPackageInfo(context.packageName, 0)
            .firstInstallTime
    }

    fun getTtl(): Long = timeout.value
}
