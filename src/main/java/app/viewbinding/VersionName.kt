package app.viewbinding

import android.content.Context

/** The installed version name of this app, empty when the package manager has none. */
fun getVersionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
