/*
 * Keeps ad counters, timestamps, A/B group, load states and crash-related values in one named
 * preferences file, and exposes each as a Kotlin property whose delegate reads on every get and
 * writes on every set. ANR-killer values live instead in AnrStore, which each delegate reloads
 * before reading and saves after changing. A lazily built Gson with custom adapters decodes the
 * load-state JSON, and FlowPrefs wraps the same preferences for reactive reads. Constructing the
 * store runs the analytics settings migrator once, after every property above it is set up.
 */
package app.valderia

import android.content.Context
import android.icu.util.TimeZone
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import ads.analytics.LoadStateInfo
import app.migration.analytics.AnalyticsSettingsMigrator
import app.coroutines2.AppScopes
import app.flowprefs.FlowPrefs
import app.flowprefs.PrefFlow
import app.viewbinding.prefs
import com.lorrafen.ads.AdType
import app.anr.AnrKillerConfig
import safety.SafetyInfo
import com.lorrafen.ads.settings.adapters.SafetyInfoAdapterV1
import com.lorrafen.ads.settings.adapters.AdControllerLoadStateAdapter
import com.lorrafen.ads.settings.adapters.CrashMemoryDataAdapter
import safety.SafetyInfoImpl
import app.crash.memory.CrashMemoryData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ValdeRiaStore(context: Context) {
    /**
     * The single preferences file behind every IntPrefDelegate, LongPrefDelegate and string
     * delegate in this class, so two properties with the same key would overwrite each other.
     */
    val prefs = context.prefs("com.lorrafen.ads.SETTINGS")

    val flowPrefs = FlowPrefs(prefs, AppScopes.uiScope)

    val storage = AnrStore(context)

    private val safetyInfoAdapter = SafetyInfoAdapterV1()

    /**
     * Built on first use; SafetyInfo and SafetyInfoImpl share one adapter instance, so both decode
     * the same way.
     */
    val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(SafetyInfo::class.java, safetyInfoAdapter)
            .registerTypeAdapter(SafetyInfoImpl::class.java, safetyInfoAdapter)
            .registerTypeAdapter(CrashMemoryData::class.java, CrashMemoryDataAdapter())
            .registerTypeAdapter(LoadStateInfo::class.java, AdControllerLoadStateAdapter())
            .create()
    }

    var bannerImpressionCount: Int by IntPrefDelegate("banner_impressions")
    var bannerClickCount: Int by IntPrefDelegate("banner_clicks")
    var interstitialLastImpression by LongPrefDelegate("interstitial_last_impression")
    var interstitialDelaySeconds: Int by IntPrefDelegate("interstitial_delay_seconds")
    /**
     * Each set also marks interstitial_was_shown, which interstitialWasShownFlow reads; nothing
     * here ever clears that flag.
     */
    var interstitialImpressionCount: Int by IntPrefDelegate(
        "interstitial_impressions",
        { setFlag("interstitial_was_shown") }
    )
    var interstitialLanviTecImpressionCount: Int by IntPrefDelegate("interstitial_lanvitec_impressions", { setFlag("interstitial_was_shown") })

    var interstitialClickCount: Int by IntPrefDelegate("interstitial_clicks")
    var rewardedImpressionCount: Int by IntPrefDelegate("rewarded_impressions")
    var interstitialLanviTecLastImpression by LongPrefDelegate("last_interstitial_lanvitec_imp_ts")
    /** Interstitial impressions, the ads' and the cross-promo's (the cross-promo's every-N rule reads it). */
    var impressionNCounter: Int by IntPrefDelegate("impression_n_counter")
    var abTestWaterfallSessionToSend: Int by IntPrefDelegate("KEY_SESSION_TO_SEND")
    var abTestWaterfallCurrentGroup: String by CurrentGroupDelegate()
    var spentTimeSeconds: Long by LongPrefDelegate("spent_time")
    /** The ad revenue total at the last daily revenue send. */
    val revenue = flowPrefs.getDouble("revenue", 0.0)
    /**
     * Computed once per store on first read: with no saved app version it returns the current
     * time, otherwise 0, so it only carries a time on the first run of a fresh install.
     */
    val newInstallTimestamp: Long by lazy {
        if (appVersion == null) System.currentTimeMillis() else 0L
    }
    var revenueTrackerVersion: Int by IntPrefDelegate("revenue_tracker_ver")
    var consecutiveDaysCount: Int by IntPrefDelegate("consecutive_days")
    /** The app version the ads last ran under (the ads facade writes it at each new version); null before. */
    var appVersion: String? by AppVersionDelegate()
    var nImpressionVersion: Int by IntPrefDelegate("nimpression_version")
        private set
    /**
     * Read-only here; this class never writes this key.
     */
    val nImpressionCount: Int by IntPrefDelegate("nimpression_impressions")
    var nImpressionLastSent: Int by IntPrefDelegate("nimpression_last_count_sent")
    var nImpressionConfigCount: Int by IntPrefDelegate("nimpression_config_count")
    var bannerAdUnitSwitchImpressions: Int by IntPrefDelegate("banner_adunit_switch_impressions")
    private var bannerAdUnitLastActiveTimestamp: Long by LongPrefDelegate("banner_adunit_last_active_timestamp")
    var lastCrashTimestamp by LongPrefDelegate("last_crash_timestamp")
    var lastAnrTimestamp by LongPrefDelegate("last_anr_timestamp")
    val lastSessionTimestamp by LongPrefDelegate("last_session_timestamp")
    val lastEventTimestamp by LongPrefDelegate("last_event_timestamp")
    /**
     * Setting this also stamps anr_time with the current time and sets terminated_by_anr_killer,
     * so it changes wasKilledByAnrInterceptor too.
     */
    var anrKillDailyEvents: Int by AnrDailyCounterDelegate(storage)
    var wasKilledByAnrInterceptor by AnrKillerFlagDelegate(storage)
    var lastAnrKillerConfig by AnrKillerConfigDelegate()
    val bannerNextFloor = PrefsValueCell(prefs, "cf_banner_next_floor")
    val interstitialNextFloor = PrefsValueCell(prefs, "cf_inter_next_floor")
    val rewardedNextFloor = PrefsValueCell(prefs, "cf_rewarded_next_floor")
    var bannerShowCounter: Int by IntPrefDelegate("price_ceiling_banner_show_counter")
    var interstitialShowCounter: Int by IntPrefDelegate("price_ceiling_interstitial_show_counter")
    var rewardedShowCounter: Int by IntPrefDelegate("price_ceiling_rewarded_show_counter")

    /**
     * Runs at construction, after every property initializer above it: the initializers write
     * through the delegated properties, which exist only once their initializers have run.
     */
    init {
        // Run the registered initializers
        listOf(
            AnalyticsSettingsMigrator(context, this)
        ).forEach(AnalyticsSettingsMigrator::start)
    }

    // API

    @WorkerThread
    fun consumeLoadState(type: AdType): LoadStateInfo? {
        // Fixed per type; the key is cleared by the read below.
        val key = loadStateKey(type)
        // With no stored string this is null, and the registered LoadStateInfo adapter does the
        // decoding.
        val info: LoadStateInfo? = gson.fromJson(prefs.getString(key, null), LoadStateInfo::class.java)
        // The read and the synchronous removal make a load state readable once; a second call
        // returns null until something stores a new one.
        prefs.edit(commit = true) {
            remove(key)
        }
        return info
    }

    fun interstitialWasShownFlow(): PrefFlow<Boolean> =
        flowPrefs.getBoolean("interstitial_was_shown", false)

    fun setBannerAdUnitLastActiveTs(value: Long) {
        bannerAdUnitLastActiveTimestamp = value
    }

    fun resetNImpressionVersion() {
        // Always writes 3; the setter is private, so this is the only way to change the version
        // from outside.
        nImpressionVersion = 3
    }

    fun levelAttemptFlow(): PrefFlow<Int> =
        flowPrefs.getInt(-1, "game_data_level_attempt")

    // Internal

    fun loadStateKey(type: AdType) = when (type) {
        AdType.BANNER -> "banner_load_state"
        AdType.INTERSTITIAL -> "inter_load_state"
        AdType.REWARDED -> "rewarded_load_state"
    }

    fun setFlag(key: String) {
        // Only ever writes true and the write is asynchronous, so a read right after may still see
        // the old value.
        prefs.edit {
            putBoolean(key, true)
        }
    }

    @WorkerThread
    fun clearCrashData() {
        // A synchronous write, so the crash data is gone when this returns.
        prefs.edit(commit = true) {
            remove("crash_data")
        }
    }

    // Preferences delegates

    private inner class AppVersionDelegate :
        ReadWriteProperty<Any, String?> {
        private val key = "last_app_version"

        override fun getValue(thisRef: Any, property: KProperty<*>): String? =
            prefs.getString(key, null)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            // SharedPreferences treats a null value as removal, so setting null returns the getter
            // to null.
            prefs.edit()
                .putString(key, value)
                .apply()
        }
    }

    private class AnrKillerFlagDelegate(
        private val storage: AnrStore
    ) : ReadWriteProperty<Any, Boolean> {

        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            // Reloads first so values another process or a fresh start wrote are seen; only the
            // exact strings "true" or "false" parse, and anything else reads as false.
            storage.load()
            return storage.entries["terminated_by_anr_killer"]?.toBooleanStrictOrNull() ?: false
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            // Load before changing one entry so the save keeps the other ANR entries intact.
            storage.load()
            storage.entries["terminated_by_anr_killer"] = value.toString()
            storage.save()
        }
    }

    private inner class AnrKillerConfigDelegate :
        ReadWriteProperty<Any, AnrKillerConfig?> {

        override fun getValue(thisRef: Any, property: KProperty<*>): AnrKillerConfig? {
            val json = prefs.getString("anr_killer_last_config", null)
            return json?.let {
                try {
                    // Uses a plain Gson, not the adapter-configured one above; malformed JSON
                    // reads as null.
                    Gson().fromJson(it, AnrKillerConfig::class.java)
                } catch (_: Exception) {
                    null
                }
            }
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: AnrKillerConfig?) {
            if (value != null) {
                val json = Gson().toJson(value)
                prefs.edit().putString("anr_killer_last_config", json).apply()
            } else {
                // Assigning null deletes the stored config instead of storing a JSON null.
                prefs.edit().remove("anr_killer_last_config").apply()
            }
        }
    }

    private class AnrDailyCounterDelegate(
        private val storage: AnrStore
    ) : ReadWriteProperty<Any, Int> {

        /**
         * The zone is captured when the delegate is created, so later zone changes go unseen until
         * the store is rebuilt.
         */
        private val timeZone = TimeZone.getDefault()

        // The stored counter only counts while it belongs to the current local day
        override fun getValue(thisRef: Any, property: KProperty<*>): Int {
            storage.load()

            val lastCount = storage.entries["anr_daily_counter"]?.toIntOrNull() ?: 0
            storage.load()
            val lastTs    = storage.entries["anr_time"]?.toLongOrNull() ?: -1L
            val nowTs     = System.currentTimeMillis()
            val offset    = timeZone.getOffset(nowTs).toLong()
            // The same offset, taken at the current time, shifts both times into local days; for
            // example, at +3h an ANR at 22:00 UTC and a read at 01:00 UTC the next day both land
            // on the same local day, so the count is kept.
            val currentDay= (nowTs + offset) / 86_400_000L
            val lastDay   = (lastTs   + offset) / 86_400_000L
            // With no stored time, lastTs is -1 and lastDay comes out near 0, so the count reads
            // 0; a new day resets it the same way without erasing the stored number.
            return if (currentDay == lastDay) lastCount else 0
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            // Each write restamps the day, so incrementing reads 0 on a new day and stores 1 with
            // today's time.
            val updates = listOf(
                "anr_time" to System.currentTimeMillis(),
                "anr_daily_counter" to value,
                "terminated_by_anr_killer" to true
            )
            storage.load()
            // AnrStore keeps strings, so numbers and the flag are stored as text and parsed back
            // by the getters.
            updates.forEach { (k, v) -> storage.entries[k] = v.toString() }
            storage.save()
        }
    }

    private inner class IntPrefDelegate(
        private val key: String,
        private val callback: ((Int) -> Unit)? = null
    ) : ReadWriteProperty<Any, Int> {
        private val defaultValue: Int = 0

        /**
         * Missing keys read as 0.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): Int =
            prefs.getInt(key, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            // The write is queued with apply and the callback then runs at once with the new
            // value, before the disk write finishes.
            prefs.edit().putInt(key, value).apply()
            callback?.invoke(value)
        }
    }

    private inner class LongPrefDelegate(private val key: String) : ReadWriteProperty<Any, Long> {
        /**
         * Missing keys read as 0.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): Long =
            prefs.getLong(key, 0L)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            prefs.edit().putLong(key, value).apply()
        }
    }

    private inner class CurrentGroupDelegate : ReadWriteProperty<Any, String> {
        private val key: String = "KEY_CURRENT_GROUP"
        private val defaultGroup: String = ""

        /**
         * The empty string is the default for a missing group; the elvis covers a platform null
         * from getString.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): String =
            prefs.getString(key, defaultGroup) ?: defaultGroup

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            prefs.edit().putString(key, value).apply()
        }
    }
}
