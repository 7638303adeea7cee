/*
 * Fetches this app's own PackageInfo with no extra flags, choosing the call by API level.
 */
package com.moloco.sdk.internal.services

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

internal fun Context.getPackageInfo(): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        // The int-flag overload is deprecated from API 33 but is the only one below it.
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, 0)
    }
