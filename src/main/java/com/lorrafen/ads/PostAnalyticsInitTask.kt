package com.lorrafen.ads

import kotlinx.coroutines.CoroutineScope

/** Once the facade's analytics controller exists: starts its trackers (install, session, activity, stats). */
internal class PostAnalyticsInitTask(private val manager: AdsManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.analyticsController.start(scope)
    }
}
