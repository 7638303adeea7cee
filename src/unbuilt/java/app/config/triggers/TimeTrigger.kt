/*
 * Tracks app time and in-session time as an integer trigger. While the session flow reports a
 * started or merged session, tick polls AppTimeSource every second and emits changed readings.
 * Evaluate fires when a configured threshold is crossed between two consecutive readings it has
 * seen. Value holds the newest polled reading for handleJson, while lastLifetimeValue and
 * lastSessionValue hold what evaluate last saw. All three fields are @Volatile because they are
 * written from coroutines.
 */
package app.config.triggers

import android.content.SharedPreferences
import app.session2.SessionProvider
import app.trigger.IntTriggerResult
import app.trigger.MetricKey
import app.trigger.Trigger
import app.trigger.TriggerData
import app.trigger.TriggerResult
import apptime.AppTimeSource
import com.google.gson.JsonObject
import config.triggers.TriggerSettingsConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logging.ConfigLog
import scope.AppScope

class TimeTrigger(
    private val timeTracker: AppTimeSource,
    sessionProvider: SessionProvider,
) : Trigger<Int> {
    override val key = MetricKey.AppTime

    @Volatile
    var value = TriggerData<Int>(0, null, 0)
    /**
     * A value of -1 means no reading has been seen yet, so the first evaluate only records the
     * value and cannot fire.
     */
    @Volatile
    private var lastLifetimeValue = -1
    @Volatile
    private var lastSessionValue = -1
    /**
     * transformLatest cancels the running tick loop whenever the started flag changes. Polling
     * therefore stops when the session is no longer started and restarts with a fresh
     * lastEmittedValue on the next start. distinctUntilChanged stops repeated true values from
     * restarting the loop.
     */
    private val flow: Flow<TriggerData<Int>> = SessionStartedFlow(sessionProvider.getSessionFlow())
        .distinctUntilChanged()
        .transformLatest {
            if (it) {
                tick(this@TimeTrigger)
            }
        }

    init {
        AppScope.scope.launch { timeTriggerInitializer(this@TimeTrigger) }
    }

    override fun evaluate(value: TriggerData<Int>, config: TriggerSettingsConfig): TriggerResult<Int>? {
        var lifeTimeResult: Int? = null
        var sessionRelayResult: Int? = null
        // A threshold fires when it lies in the range (last, current]. For example, last 58,
        // current 61 and appTimeSec [30, 60, 120] gives 60. The last value is updated even when
        // nothing fires.
        value.lifetime?.let {
            lifeTimeResult = findFirstInRange(lastLifetimeValue, it, config.appTimeSec)
            lastLifetimeValue = it
        }
        value.sessionRelay?.let {
            sessionRelayResult = findFirstInRange(lastSessionValue, it, config.sessionTimeNs)
            lastSessionValue = it
        }
        if (lifeTimeResult != null || sessionRelayResult != null) {
            ConfigLog.log.fine("[ConfigTrigger] check fired $key. lifetime $lifeTimeResult, sessionRelay $sessionRelayResult")
            return IntTriggerResult(key, lifeTimeResult, null, sessionRelayResult)
        }
        return null
    }

    override fun observe(): Flow<TriggerData<Int>> {
        return flow
    }

    /**
     * Writes the latest polled reading, not the last evaluated one, under the key's total and
     * nanos keys.
     */
    override fun handleJson(json: JsonObject) {
        putNumber(json, key.totalKey, value.lifetime)
        putNumber(json, key.nanosKey, value.sessionRelay)
    }

    override fun onSessionChanged(sessionStarted: Boolean) {
    }

    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean {
        return false
    }

    override fun reset() {
    }

    companion object {
        /**
         * Reads the tracker's current state and converts seconds and nanoseconds to Int, leaving
         * the session slot null.
         */
        suspend fun loadLifetimeRange(trigger: TimeTrigger): TriggerData<Int> {
            val state = trigger.timeTracker.getState().invoke()
            return TriggerData(
                state.appTimeSec.toInt(),
                null,
                state.sessionTimeNs.toInt()
            )
        }

        /**
         * If current drops below last, the counter is treated as restarted from 0, so thresholds
         * in 1..current count. When several thresholds are crossed, only the first in list order
         * is returned.
         */
        private fun findFirstInRange(last: Int, current: Int, list: List<Int>?): Int? {
            var last = last
            if (last != -1) {
                // Случай, когда счётчик был сброшен
                if (current < last)
                    last = 0
                return list?.filter {
                    it in (last + 1)..current
                }?.firstOrNull()
            }
            return null
        }
    }
}
