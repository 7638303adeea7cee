/*
 * A no-argument action. Kind 0 runs ScrollableNode.e on the stored node. Any other kind prepares a
 * playable view model to show its campaign.
 */
package androidx.compose.foundation.gestures

import analytics.AnalyticsLogger
import androidx.lifecycle.viewModelScope
import java.util.logging.Level
import kotlin.jvm.functions.Function0
import logutil.LogUtils
import app.coroutines4.h_2
import app.playable.OnReadyToShowCoroutine
import app.playable.PlayableViewModel

class ShowCampaignAction(private val target: Any, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> ScrollableNode.e(target as ScrollableNode)
        else -> (target as PlayableViewModel).let {
            val log = AnalyticsLogger.instance
            if (log.enabled) {
                // The campaign is written at FINE level only when the analytics logger is enabled.
                LogUtils.logWithValue("[Show] Ready to show. Show campaign: ", it.campaign, log.logger, Level.FINE)
            }
            // Calls h_2.c with the view model's scope and a new OnReadyToShowCoroutine for that
            // view model. This runs whether or not logging is on, and the two nulls and the 3 are
            // passed through as given.
            h_2.c(it.viewModelScope, null, null, OnReadyToShowCoroutine(it, null), 3)
            Unit
        }
    }
}
