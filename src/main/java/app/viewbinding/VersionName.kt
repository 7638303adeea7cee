package app.viewbinding

import android.content.Context

/** The installed version name of this app, empty when the package has none. */
fun Context.getVersionName(): String = getCurrentPackageInfo(this).versionName.orEmpty()

/** The installed version code of this app. */
fun Context.getVersionCode(): Int = getCurrentPackageInfo(this).longVersionCode.toInt()
