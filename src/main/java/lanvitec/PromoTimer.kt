package lanvitec

import android.content.Context
import android.os.SystemClock

/** Counts the app time that the cross-promo runs on: paused in the background, kept across runs. */
class PromoTimer private constructor(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("promo_timer", Context.MODE_PRIVATE)
    private var resumedAt = SystemClock.elapsedRealtime()

    @Synchronized
    fun pause() {
        if (resumedAt == 0L) return
        val spent = SystemClock.elapsedRealtime() - resumedAt
        preferences.edit().putLong(KEY_ELAPSED, preferences.getLong(KEY_ELAPSED, 0L) + spent).apply()
        resumedAt = 0L
    }

    @Synchronized
    fun resume() {
        if (resumedAt == 0L) resumedAt = SystemClock.elapsedRealtime()
    }


    companion object {
        private const val KEY_ELAPSED = "elapsed"

        @Volatile
        private var instance: PromoTimer? = null

        @JvmStatic
        fun init(context: Context) {
            if (instance == null) synchronized(this) { if (instance == null) instance = PromoTimer(context) }
        }

        /** Only after [init]. */
        @JvmStatic
        fun getInstance(): PromoTimer = checkNotNull(instance) { "PromoTimer.init has not run" }
    }
}
