/*
 * Carries a rewarded ad's analytics dependencies, passing the event channel on to the base
 * impression analytics, plus a mutable load start time that starts at zero.
 */
package app.rewarded

import ads.analytics.BaseImpressionAnalytics
import app.cyvonor.AttemptEventReporter
import app.firstparty.DefaultDependencyHolder

internal class RewardedAdAdapter(
    dependencies: DefaultDependencyHolder,
    val attemptLogger: AttemptEventReporter,
) : BaseImpressionAnalytics(
    dependencies.eventChannel,
) {

    val analytics = dependencies.eventChannel
    val clock = dependencies.clock
    val eventInfo = dependencies.eventTracker

    var loadStartTime: Long = 0L
}
