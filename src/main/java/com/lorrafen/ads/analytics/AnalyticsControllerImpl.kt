package com.lorrafen.ads.analytics

import controller.AnalyticsTrackers
import kotlinx.coroutines.CoroutineScope

/** The ads analytics: starts its trackers, follows the app's screens and gives the device's stats. */
class AnalyticsControllerImpl internal constructor(private val trackers: AnalyticsTrackers) {

    val timeTracker = trackers.statsTracker

    fun start(scope: CoroutineScope) {
        trackers.installTracker.start()
        trackers.sessionController.start(scope)
        trackers.activityController.start(scope)
    }

    fun handleNewScreen(screenName: String?) {
        trackers.activityController.handleNewScreen(screenName)
        trackers.screenNameController.handleNewScreen(screenName)
    }
}
