/*
 * Wraps PackageManager and system-service calls for the app's own context, picking the call that
 * suits the running Android release. Package-info reads go through getPackageInfo, which
 * versionCode and versionName use. Installer and metadata lookups turn failures into null, while
 * the version lookups return a fixed unknown marker instead.
 */
package app.viewbinding

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import com.lorrafen.sudoku.android.R
import kotlin.system.exitProcess

private const val VERSION_UNKNOWN = "unknown"

/**
 * True when the debuggable bit is set in the application flags.
 */
val Context.isDebuggable: Boolean
    get() = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

/**
 * Android 11 and up reads the install source; earlier releases use the deprecated call. Any
 * throwable, such as a missing package, yields null.
 */
fun Context.getInstallerPackageName2(): String? {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return packageManager.getInstallSourceInfo(this.packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION") return packageManager.getInstallerPackageName(this.packageName)
        }
    } catch (t: Throwable) {
        null
    }
}

/**
 * Returns null when the metadata bundle is absent, the key holds no string, or the lookup throws.
 */
fun Context.getMetaData(name: String?): String? = try {
    val info = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    else packageManager.getApplicationInfo(
        packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
    )
    info.metaData?.getString(name)
} catch (e: Exception) {
    null
}

/**
 * Android 13 and up needs the flags-object overload; NameNotFoundException is not caught here and
 * reaches the caller.
 */
@Suppress("DEPRECATION")
internal fun getPackageInfo(context: Context, packageName: String, flags: Int): PackageInfo =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        context.packageManager.getPackageInfo(packageName, flags)
    else context.packageManager.getPackageInfo(
        packageName,
        PackageManager.PackageInfoFlags.of(flags.toLong())
    )

internal fun getCurrentPackageInfo(context: Context): PackageInfo =
    getPackageInfo(context, context.packageName, 0)

val Context.languageTags: String
    get() = resources.configuration.locales.toLanguageTags()

/**
 * Android 9 and up reports the long version code; older releases use the int code. A missing
 * package gives the unknown marker.
 */
val Context.versionCode: String
    get() = try {
        val packageInfo = getCurrentPackageInfo(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION") packageInfo.versionCode.toString()
        }
    } catch (e: PackageManager.NameNotFoundException) {
        VERSION_UNKNOWN
    }

val Context.versionName: String
    get() = try {
        getCurrentPackageInfo(this).versionName ?: VERSION_UNKNOWN
    } catch (e: PackageManager.NameNotFoundException) {
        VERSION_UNKNOWN
    }

internal fun Context.getActivityManager(): ActivityManager =
    getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

internal val Context.isTablet: Boolean
    get() = resources.getBoolean(R.bool.is_tablet)

/**
 * Relaunches the app's launch activity in a fresh task that clears the old one, then kills this
 * process. With no launch intent the process still exits, and the function never returns.
 */
internal fun Context.restartApp(): Nothing {
    val packageManager = packageManager
    packageManager.getLaunchIntentForPackage(packageName)?.also { intent ->
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
    Process.killProcess(Process.myPid())
    exitProcess(0)
}
