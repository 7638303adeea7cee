/*
 * Keeps rate-dialog counters and flags in a named SharedPreferences file and decides whether the
 * dialog may appear. markRateShown raises rate_count, markRated sets is_rated, and
 * shouldShowRateDialog reads these values against a RateConfig. rate_view_count and
 * last_dialog_impression are only read in this class.
 */
package rate3

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.viewbinding.prefs
import rate.RateConfig
import rate.RateModule

internal class RatePreferences(
    context: Context,
) : RateMarker {

    val prefs: SharedPreferences = context.prefs(PREF_NAME)

    fun getRateCount(): Int {
        return prefs.getInt("rate_count", 0)
    }

    fun getRateViewCount(): Int {
        return prefs.getInt("rate_view_count", 0)
    }

    /** Set once the dialog has been shown its limit of times. */
    val isRateDisabled: Boolean get() = prefs.getBoolean("rate_is_disabled", false)

    /** One more time the game asked for the dialog. */
    fun markRateShown() = prefs.edit { putInt("rate_count", getRateCount() + 1) }

    fun shouldShowRateDialog(rateInfo: RateConfig): Boolean {
        with(rateInfo) {
            // Rejecting a non-positive interval also keeps the modulo on the final check from
            // dividing by zero.
            if (start <= 0 || interval <= 0) {

                RateModule.rateModule.trace {
                    log("Rate dialog cannot be shown: invalid config: $rateInfo")
                }

                return false
            }
        }

        if (prefs.getBoolean("is_rated", false)) {

            RateModule.rateModule.trace {
                log("Rate dialog cannot be shown: already rated")
            }

            return false
        }

        if (getRateViewCount() >= rateInfo.viewLimit()) {

            RateModule.rateModule.trace {
                log("Rate dialog cannot be shown: limit reached")
            }

            // Reaching the view limit persists rate_is_disabled, so isRateDisabled turns true;
            // nothing here resets it.
            prefs.edit { putBoolean("rate_is_disabled", true) }

            return false
        }

        val rateCount = getRateCount()
        // A stored -1 means no impression is recorded, so the configured start is used instead.
        val startCount = prefs.getInt("last_dialog_impression", -1).let {
            if (it != -1) {
                it
            } else {
                rateInfo.start
            }
        }

        // With start 3 and interval 5 and no stored impression, count 3 passes by the modulo
        // match, counts 4 to 7 fail, and every count from 8 passes the first clause.
        return rateCount - startCount >= rateInfo.interval ||
                (rateCount % rateInfo.interval == startCount % rateInfo.interval && rateCount >= startCount)
    }

    override fun markRated() {
        prefs.edit { putBoolean("is_rated", true) }
    }

    companion object {
        private const val PREF_NAME = "com.lorrafen.ads.SETTINGS"
    }

}
