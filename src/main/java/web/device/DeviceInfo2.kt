/*
 * Gathers device, app and build facts for one Context, and reads most of them once at
 * construction. The init block launches an ad-ID task and three flow collections on
 * Scopes.uiScope. Until the matching source emits, the ID and tracking fields stay null or false,
 * and they may change afterward. The screen sizes, user agent and Google extras are lazy, so the
 * first access pays their cost.
 */
package web.device

import adapters.ScreenSizeProvider
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import app.session.SessionTracker
import com.lorrafen.sudoku.android.R
import flow.Scopes
import identification.Identification
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import reporting.ET2Log
import sessions.Sessions
import java.util.Locale
import java.util.TimeZone

internal class DeviceInfo(val context: Context) {
    var advertisingId: String? = null
    var firebaseInstanceId: String? = null

    var adjustId: String? = null
    var limitAdTracking = false
    var trackingEnabled = false

    val sessionTracker: SessionTracker = Sessions.instance.sessionTracker

    val deviceType = context.getString(R.string.device_type)
    val device = Build.DEVICE
    val brand = Build.BRAND
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    val platform = "android"
    val osVersion = Build.VERSION.RELEASE
    val locale = Locale.getDefault()
    val packageName = context.packageName
    /**
     * This field is the Lazy object itself, so callers read .value to get the formatted string.
     */
    val screenSizePx = lazy { formatResolution(ScreenSizeProvider(context).screenSize) }
    val alternativeScreenSize = lazy { ScreenSizeProvider(context).screenSizeWithNavbar }
    val appPackageName = context.packageName
    val appVersionCode = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString()
    @Suppress("DEPRECATION")
    val appInstaller = context.packageManager.getInstallerPackageName(context.packageName) ?: ""
    private val userAgent = lazy {
        APP_USER_AGENT
    }

    fun getUserAgent(): String = userAgent.value

    /**
     * Unlike the Lazy-typed fields above, this one is a delegate: reading googleAppHash computes
     * the hash on first access.
     */
    val googleAppHash by lazy { GoogleHashProvider().getAppHash(context) }
    val googleExtraParams = lazy { GoogleExtraParams(context) }

    /**
     * mdpi: 160dpi
     * hdpi: 240dpi
     * xhdpi: 320dpi
     * xxhdpi: 480dpi
     * xxxhdpi: 640dpi
     */
    val densityBucket = when (context.resources.displayMetrics.densityDpi) {
        // Only the exact bucket values match, so an in-between density such as 420 dpi falls
        // through to "unknown".
        DisplayMetrics.DENSITY_LOW -> "LDPI"
        DisplayMetrics.DENSITY_MEDIUM -> "MDPI"
        DisplayMetrics.DENSITY_HIGH -> "HDPI"
        DisplayMetrics.DENSITY_TV -> "TV"
        DisplayMetrics.DENSITY_XHIGH -> "XHDPI"
        DisplayMetrics.DENSITY_XXHIGH -> "XXHDPI"
        DisplayMetrics.DENSITY_XXXHIGH -> "XXXHDPI"
        else -> "unknown"
    }

    val densityDpi = context.resources.displayMetrics.densityDpi.toString()

    /**
     * Timezone offset in hours. For example: +3.
     */
    val timeZoneOffsetHours = TimeZone.getDefault().rawOffset.toFloat() / (60 * 60 * 1000)

    val sdkVersion = "5.30.0"
    val sdkVersionFull = "5.30.0-streamB"
    val stream = "streamB"

    init {
        val identification = Identification.requireValue()
        val backgroundScope = Scopes.uiScope
        // The task is launched rather than awaited, so the constructor returns before any ID is
        // known.
        backgroundScope.launch {
            AdvertisingIdTask(
                identification,
                this@DeviceInfo
            ).run()
        }
        val firebaseIdCollector = FirebaseIdCollector(this)
        // launchIn returns at once, so this try only catches failures while the flow is built and
        // launched. Errors raised later during collection go to the scope instead.
        try {
            identification
                .getRemoteIdFlow()
                .onEach(firebaseIdCollector)
                .launchIn(backgroundScope)
        } catch (ex: Exception) {
            // Construction continues after the report, and firebaseInstanceId is left null.
            ET2Log.report(RuntimeException("AAM-4412: firebaseInstanceId", ex))
        }

        val adjustIdCollector = AdjustIdCollector(this)

        try {
            identification.getLocalIdFlow()
                .onEach(adjustIdCollector)
                .launchIn(backgroundScope)
        } catch (ex: Exception) {
            ET2Log.report(RuntimeException("AAM-4412: adjustId", ex))
        }
        val limitAdTrackingCollector = LimitAdTrackingCollector(this)
        // Unlike the two collections above, this one has no try, so a failure while starting it
        // escapes the constructor.
        identification.gdprForgottenState
            .onEach(limitAdTrackingCollector)
            .launchIn(backgroundScope)
    }

    /**
     * formatResolution turns a Point of 1080 by 2340 into "1080x2340", and turns null into
     * "unknown".
     */
    companion object {
        /**
         * Resolution format is "[width]x[height]".
         */
        @JvmStatic
        fun formatResolution(screenSize: Point?) =
            screenSize?.let { "${it.x}x${it.y}" } ?: "unknown"
    }
}
