/*
 * Finishes the current activity when the session tracker reports a particular lifecycle event and
 * that activity is on the ad-activity list. Collection starts in init, so constructing the class
 * is enough to subscribe. It runs in the app-wide default scope and keeps no handle to the job, so
 * this object never cancels it.
 */
package com.lorrafen.ads

import app.activity2.ActivityTracker
import app.coroutines2.AppScopes
import app.session.SessionTracker
import ads.easyads.EasyAdsLogging
import java.util.logging.Level
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AdAutoCloseManager(
    sessionTracker: SessionTracker,
    private val activityTracker: ActivityTracker
) {

    init {
        sessionTracker.lifecycleFlow
            .onEach {
                // only session event 104 closes an open ad activity
                if (it == 104) {
                    val activity = activityTracker.getCurrentActivity()
                    // Null is checked first so the later branches can call isAdActivity and finish
                    // on a non-null activity. A null or non-ad activity is only logged at FINE and
                    // left open.
                    when {
                        activity == null -> {
                            EasyAdsLogging.log(Level.FINE) { "[AutoClose] Close skipped: no activity" }
                        }

                        !activity.isAdActivity() -> {
                            EasyAdsLogging.log(Level.FINE) { "[AutoClose] Close skipped: activity is client" }
                        }

                        else -> {
                            EasyAdsLogging.log(Level.INFO) { "[AutoClose] Closing ad" }
                            activity.finish()
                        }
                    }
                }
            }
            .launchIn(AppScopes.defaultScope)
    }
}
