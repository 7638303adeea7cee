/*
 * Shows the rate dialog on the currently resumed activity and records each showing in
 * RatePreferences. The rate config starts as the default and is replaced by every value the config
 * fetch emits on the IO scope. showRateDialog increments the view count and tracks a shown event.
 * It disables rating once the count reaches the configured maximum, launches RateActivity and
 * emits 1 on events.
 */
package rate2

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import app.utils.SingletonHolder
import com.lorrafen.rate.ui.RateActivity
import app.session.SessionTrackerImpl
import config.Config
import coroutine.scope.CoroutineScopes
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import rate.RateModule
import rate.RateConfig
import rateconfig.RateConfigDeserializer
import rate3.RatePreferences
import rateevents.RatePopupEvent
import rateevents.RateRepository
import sessions.Sessions

internal class RateManager(
    context: Context
) {
    /**
     * Application context, so the manager does not keep the caller's Activity alive.
     */
    val prefs = RatePreferences(context.applicationContext)

    var rateConfig = RateConfig.Default.config
    /**
     * No replay or buffer: emit suspends until the current collectors receive the value, and a
     * value emitted with no collector is dropped.
     */
    val events = MutableSharedFlow<Int>()
    companion object : SingletonHolder<RateManager, Context>(::RateManager)

    val rateRepository = RateRepository(prefs)

    init {
        Config.getOrCreate(context)
            .fetchConfig(RateConfigDeserializer(), false)
            .onEach {
                rateConfig = it
                RateModule.logger.logFine("Rate config updated $rateConfig")
            }
            .launchIn(CoroutineScopes.ioScope)

        RateModule.logger.logConfig("Rate module is initialized")
    }

    /**
     * Create rate dialog if possible and show it.
     * Do not check for criteria.
     */
    fun showRateDialog(): Boolean {
        return (Sessions.instance.sessionTracker as SessionTrackerImpl).activityTracker.getResumedActivity()?.let {
            // The incremented count is written before the limit check below;
            // last_dialog_impression records the rate count at this showing.
            val viewCount = prefs.getRateViewCount() + 1
            prefs.prefs.edit {
                putInt("rate_view_count", viewCount)
                putInt("last_dialog_impression", prefs.getRateCount())
            }

            rateRepository.trackEvent(
                RatePopupEvent.rate_popup_shown,
                rateConfig.version.toString()
            )

            RateModule.logger.logConfig("Rate dialog was shown")

            if (prefs.getRateViewCount() >= rateConfig.maxViewCount) {
                prefs.prefs.edit {
                    putBoolean("rate_is_disabled", true)
                }
                RateModule.logger.logFine("Rate functionality disabled: limit reached")
            }

            // A negative request code means no result is delivered back to the resumed activity.
            it.startActivityForResult(
                Intent(it, RateActivity::class.java),
                -1,
                null
            )
            CoroutineScopes.ioScope.launch {
                events.emit(1)
            }

            return true
        }
            ?: let {
                RateModule.logger.logFine("Unable to create rate dialog: resumed activity is null")
                return false
            }
    }
}
