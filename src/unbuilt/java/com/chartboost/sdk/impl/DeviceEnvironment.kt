/*
 * Collects device-state readings from Android system services and settings for tracking. Each
 * method queries the application context on its own, and most turn failures into a logged null, -1
 * or fallback code instead of throwing. The only mutable state is a disk snapshot, cached under a
 * lock and refreshed after ten minutes as measured by the injectable clock. Audio output and input
 * languages are derived by classifying system lists into fixed codes or normalized language tags.
 */
package com.chartboost.sdk.impl

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodSubtype
import java.util.Locale

/**
 * The clock defaults to time since boot, so changing the wall clock never affects cache expiry.
 * Any function passed here drives both disk-cache age and getElapsedRealtime.
 */
internal class DeviceEnvironment(
    context: Context,
    private val rootDetector: RootDetector = RootDetector(context.applicationContext),
    private val clock: () -> Long = ElapsedRealtimeClock
) {
    /**
     * Only the application context is kept, so the passed context is not retained beyond
     * construction.
     */
    private val appContext = context.applicationContext

    /**
     * Sizes are in bytes, or both -1 when the read failed. capturedAt is a clock reading used only
     * to judge cache age.
     */
    data class DiskSnapshot(
        val available: Long,
        val total: Long,
        val capturedAt: Long
    )

    /**
     * getAvailableStorage and getTotalStorage hold this lock while reading and replacing
     * cachedSnapshot.
     */
    private val lock = Any()
    private var cachedSnapshot: DiskSnapshot? = null

    fun getAudioOutputType(): Int =
        try {
            val audio = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            getAudioOutputFromDevices(audio)
        } catch (e: Exception) {
            Logger.error("Cannot create environment audio output for tracking", e)
            // 3 is the "other" output code.
            3
        }

    fun getBatteryInfo(): BatteryInfo? {
        return try {
            val bm = appContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val battery = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            // A null receiver just returns the last sticky battery intent without registering
            // anything.
            val intent = appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // If no intent came back, status is null and the device counts as not charging.
            val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
            BatteryInfo(battery, isCharging)
        } catch (e: Exception) {
            Logger.error("Cannot create environment device battery for tracking", e)
            null
        }
    }

    /**
     * Keeps the millisecond fraction, so 1_500 ms gives 1.5.
     */
    fun currentTimeSeconds(): Double = System.currentTimeMillis() / 1000.0

    fun getElapsedRealtime(): Long = clock()

    fun getAvailableStorage(): Long = synchronized(lock) { getDiskSnapshot().available }

    fun getTotalStorage(): Long = synchronized(lock) { getDiskSnapshot().total }

    fun getDiskSnapshot(): DiskSnapshot {
        val now = clock()
        val cached = cachedSnapshot
        // With capturedAt 1_000_000, a read at 1_599_999 reuses the snapshot and one at 1_600_000
        // rebuilds it. A failed -1 snapshot is cached just as long.
        if (cached != null && now - cached.capturedAt < DISK_CACHE_INTERVAL_MS) {
            return cached
        }
        val snapshot = createDiskSnapshot(now)
        cachedSnapshot = snapshot
        return snapshot
    }

    fun getTotalMemory(): Long? = try {
        val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        info.totalMem
    } catch (e: Exception) {
        Logger.error("Cannot read total memory", e)
        null
    }

    fun isDarkMode(): Boolean? {
        // Any night value other than yes or no, such as undefined, yields null.
        val flags = appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return when (flags) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            else -> null
        }
    }

    fun getScreenBrightness(): Double? = try {
        // Raw brightness 0–255 is scaled and clamped, so 128 gives about 0.502. A missing setting
        // throws and returns null without logging.
        val raw = Settings.System.getInt(appContext.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        (raw / 255.0).coerceIn(0.0, 1.0)
    } catch (e: Exception) {
        null
    }

    fun isPowerSaveModeOn(): Boolean? = try {
        val pm = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        pm.isPowerSaveMode
    } catch (e: Exception) {
        Logger.error("Cannot read battery saver state", e)
        null
    }

    fun isDoNotDisturbOn(): Boolean? = try {
        val nm = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Priority-only, alarms-only and total silence all count as on.
        when (nm.currentInterruptionFilter) {
            NotificationManager.INTERRUPTION_FILTER_UNKNOWN -> null
            NotificationManager.INTERRUPTION_FILTER_ALL -> false
            else -> true
        }
    } catch (e: Exception) {
        Logger.error("Cannot read DND state", e)
        null
    }

    fun isAirplaneModeOn(): Boolean? = try {
        // An absent setting reads as 0, meaning off.
        Settings.Global.getInt(appContext.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
    } catch (e: Exception) {
        Logger.error("Cannot read airplane mode state", e)
        null
    }

    fun isRooted(): Boolean? = rootDetector.getCachedResult()

    fun isRingerOn(): Boolean {
        return try {
            val audio = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Vibrate and silent modes both give false, the same as a failed read.
            audio.ringerMode == AudioManager.RINGER_MODE_NORMAL
        } catch (e: Exception) {
            Logger.error("Cannot create environment audio for tracking", e)
            false
        }
    }

    fun getInputLanguages(): List<String> {
        return try {
            val imm = appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val imeList = imm.enabledInputMethodList
            // Passing true also includes subtypes enabled implicitly.
            val subtypes = imeList.flatMap { ime ->
                imm.getEnabledInputMethodSubtypeList(ime, true)
            }
            // A usable languageTag wins. When the tag is empty or ignored, the older locale string
            // is normalized instead, so "en_US" becomes "en-US". distinct drops repeats across
            // keyboards and keeps first-seen order.
            subtypes.mapNotNull<InputMethodSubtype, String> { subtype ->
                val rawTag = subtype.languageTag
                if (rawTag.isNotEmpty() && rawTag.substringBefore('-').lowercase(Locale.ROOT) !in IGNORED_LANGUAGES) {
                    return@mapNotNull rawTag
                }
                val locale = subtype.locale
                if (locale.isNotEmpty()) {
                    normalizeLanguageTag(locale)
                } else {
                    null
                }
            }.distinct()
        } catch (e: Exception) {
            Logger.error("Cannot read input languages", e)
            emptyList()
        }
    }

    // Output codes: 2 = bluetooth, 1 = wired/USB, 0 = built-in speaker, 3 = other
    fun getAudioOutputFromDevices(audio: AudioManager): Int {
        // Precedence is bluetooth, then wired/USB, then speaker. A device reporting both a
        // bluetooth headset and the built-in speaker yields 2.
        val devices = audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val types = devices.map { it.type }.toSet()
        return when {
            // BLE headset and speaker types are checked only from API 33 on.
            types.contains(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) || types.contains(AudioDeviceInfo.TYPE_BLUETOOTH_SCO) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (
                    types.contains(AudioDeviceInfo.TYPE_BLE_HEADSET) || types.contains(AudioDeviceInfo.TYPE_BLE_SPEAKER)
                )) ->
                2
            types.contains(AudioDeviceInfo.TYPE_WIRED_HEADPHONES) || types.contains(AudioDeviceInfo.TYPE_WIRED_HEADSET) ||
                types.contains(AudioDeviceInfo.TYPE_USB_DEVICE) || types.contains(AudioDeviceInfo.TYPE_USB_HEADSET) ->
                1
            types.contains(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) ->
                0
            else -> 3
        }
    }

    fun createDiskSnapshot(capturedAt: Long): DiskSnapshot = try {
        // StatFs reports the whole filesystem holding this path, not the directory's own usage. A
        // failure yields -1 for both sizes.
        val statFs = StatFs(appContext.cacheDir.toString() + "/.chartboost")
        DiskSnapshot(statFs.availableBytes, statFs.totalBytes, capturedAt)
    } catch (e: Exception) {
        Logger.error("Cannot read device storage", e)
        DiskSnapshot(-1L, -1L, capturedAt)
    }

    fun normalizeLanguageTag(tag: String): String? {
        // Only the language part before '_' is compared, so "emoji_US" is dropped.
        if (tag.substringBefore('_').lowercase(Locale.ROOT) in IGNORED_LANGUAGES) {
            return null
        }
        val resolved = Locale.forLanguageTag(tag.replace('_', '-')).toLanguageTag()
        // Locale reports unparseable or empty languages as "und", optionally with extra subtags,
        // and these are rejected.
        return if (resolved == "und" || resolved.startsWith("und-")) {
            null
        } else {
            resolved
        }
    }

    // Same output codes as getAudioOutputFromDevices
    fun getAudioRoute(audio: AudioManager): Int = when {
        // Uses the same precedence as the device-list version, but reads the manager's boolean
        // route flags.
        audio.isBluetoothA2dpOn -> 2
        audio.isWiredHeadsetOn -> 1
        audio.isSpeakerphoneOn -> 0
        else -> 3
    }

    /**
     * Elapsed realtime keeps counting during deep sleep and never goes backwards.
     */
    private object ElapsedRealtimeClock : () -> Long {
        override fun invoke(): Long = SystemClock.elapsedRealtime()
    }

    internal companion object {
        // Language subtags that don't name a real input language
        private val IGNORED_LANGUAGES = setOf("auto", "emoji", "zxx")

        /**
         * Ten minutes.
         */
        private const val DISK_CACHE_INTERVAL_MS = 600_000L
    }
}
