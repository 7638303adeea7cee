/*
 * Handles a failed Age Signals request. It clears the result, marks the refresh as completed and
 * logs the failure together with the default action. If refresh info is still present, it also
 * reports an issue code along with the current action and whether the alert is showing.
 */
package app.agate

import agate.AgateApi
import app.agate2.actionOf
import app.agate2.isBlocked
import app.logging.EventCode
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.agesignals.AgeSignalsException
import consent.module.ConsentModule
import kotlinx.coroutines.flow.update
import java.util.logging.Level

/**
 * Обработчик ошибок обновления статуса пользователя Age Gate.
 */
internal class RefreshFailureListener(
    private val manager: AgateApi
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        manager._state.update {
            it.copy(result = null, refreshStatus = AgateApi.RefreshStatus.COMPLETED)
        }

        ConsentModule.instance.log(
            Level.WARNING, "[Agate] refresh state failed, apply default action(${manager.defaultAction.value})", it
        )

        // When refreshInfo is null, the refresh has already completed, so no issue is reported.
        val context = manager.refreshInfo()
        if (context != null) {
            val state = manager.currentState()

            // The issue code is FallbackSkipped when the fallback is skipped. Otherwise it is the
            // AgeSignalsException error code, with -1 mapped to ApiUnavailable and any other
            // exception type reported as 0. For example, errorCode -2 gives IntEventCode(-2).
            val id = if (context.skipFallback) {
                EventCode.FallbackSkipped
            } else {
                when (val code = (it as? AgeSignalsException)?.errorCode) {
                    null -> EventCode.IntEventCode(0)
                    -1 -> EventCode.ApiUnavailable
                    else -> EventCode.IntEventCode(code)
                }
            }

            manager.logger.logIssue(
                code = id,
                action = state.actionOf(),
                alertVisible = state.status.isBlocked,
            )
        } else {
            ConsentModule.instance.log(Level.WARNING) { "[Agate] refresh already completed, skip." }
        }
    }
}
