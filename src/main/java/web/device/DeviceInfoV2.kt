/*
 * Collects the same kind of device and app facts as DeviceInfo, but takes its IdentificationApi
 * and SessionTracker as constructor arguments. The init block launches the ad-ID and limit-flag
 * lookups on Scopes.uiScope and also collects the remote and local ID flows there. Those fields
 * therefore start as null or false and update later. The screen sizes and user agent are Lazy
 * objects read through .value.
 */
package web.device

import adapters.ScreenSizeProvider
import android.content.Context
import android.os.Build
import app.session.SessionTracker
import com.lorrafen.sudoku.android.R
import flow.Scopes
import identification.IdentificationApi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.TimeZone

internal class DeviceInfoV2(
    val context: Context, val identification: IdentificationApi,
    val sessionTracker: SessionTracker,
) {
    var advertisingId: String? = null
    var firebaseInstanceId: String? = null

    var adjustId: String? = null
    var trackingEnabled = false

    val deviceType = context.getString(R.string.device_type)
    val device = Build.DEVICE
    val brand = Build.BRAND
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    val platform = "android"
    val osVersion = Build.VERSION.RELEASE
    val locale = Locale.getDefault()
    val packageName = context.packageName
    val appVersion: String? = context.packageManager.getPackageInfo(packageName, 0).versionName
    val appVersionCode = context.packageManager.getPackageInfo(packageName, 0).longVersionCode.toString()
    @Suppress("DEPRECATION")
    val installer = context.packageManager.getInstallerPackageName(packageName) ?: ""

    /** True until the first config request of the process has gone out. */
    val coldStart = java.util.concurrent.atomic.AtomicBoolean(true)

    /**
     * Both sizes are kept as raw ScreenSizeProvider results; unlike DeviceInfo.screenSizePx,
     * neither is formatted here.
     */
    val first = lazy { ScreenSizeProvider(context).screenSize }
    val second = lazy { ScreenSizeProvider(context).screenSizeWithNavbar }
    val userAgent = lazy {
        APP_USER_AGENT
    }

    val atomicFlagHolder = AtomicFlagHolder()

    val googleAppHash by lazy { GoogleHashProvider().getAppHash(context) }

    val densityDpi = context.resources.displayMetrics.densityDpi.toString()

    /**
     * Timezone offset in hours. For example: +3.
     */
    val timeZoneOffsetHours = TimeZone.getDefault().rawOffset.toFloat() / (60 * 60 * 1000)

    val sdkVersion = "5.30.0"
    val stream = "streamB"

    init {
        val backgroundScope = Scopes.uiScope
        backgroundScope.launch {
            runCatching { identification.getGoogleAdIdAsync()() }.onSuccess {
                advertisingId = it
            }
            // This lookup is caught separately from the ad-ID lookup, so it still runs if that one
            // fails. The ad-info limit flag is stored into trackingEnabled as is.
            runCatching { identification.getAdInfoAsync()().isLimitAdTrackingEnabled }.onSuccess {
                trackingEnabled = it
            }
        }
        // Neither flow is wrapped in a try here, so a failure while starting one escapes the
        // constructor.
        identification.getRemoteIdFlow()
            .onEach {
                firebaseInstanceId = it
            }
            .launchIn(backgroundScope)
        identification.getLocalIdFlow()
            .onEach {
                adjustId = it
            }
            .launchIn(backgroundScope)
    }
}
