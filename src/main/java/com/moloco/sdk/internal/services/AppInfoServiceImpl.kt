/*
 * Reads the app's label from the package manager and its package name and version name from its
 * own PackageInfo. The first successful result is kept in memory and returned on later calls. Any
 * failure yields an AppInfo of three empty strings.
 */
package com.moloco.sdk.internal.services

import android.content.Context

internal class AppInfoServiceImpl internal constructor(
    private val context: Context,
) : AppInfoService {
    /**
     * Not synchronized, so concurrent first calls may each do the lookup.
     */
    private var appInfo: AppInfo? = null

    override suspend operator fun invoke(): AppInfo? {
        // Only a successful lookup is cached; the empty fallback is retried next time.
        return appInfo ?: runCatching {
            val applicationName = context.packageManager
                .getApplicationLabel(context.applicationInfo)
                .toString()
            context.getPackageInfo().let {
                AppInfo(
                    applicationName,
                    it.packageName,
                    it.versionName,
                )
            }.also { appInfo = it }
        }.getOrNull() ?: AppInfo("", "", "")
    }
}
