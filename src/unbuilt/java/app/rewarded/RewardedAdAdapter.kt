package app.rewarded

import ads.analytics.BaseImpressionAnalytics
import app.cyvonor.AttemptEventReporter
import app.firstparty.DefaultDependencyHolder

class RewardedAdAdapter(
    dependencies: DefaultDependencyHolder,
    private val attemptEventReporter: AttemptEventReporter,
) : BaseImpressionAnalytics(
    dependencies.channel,
) {

    private val eventChannel = dependencies.channel
    private val bidMachineSdk = dependencies.bidMachine
    private val analytics = dependencies.eventTracker

    /**
     * Starts at 0 until a value is assigned.
     */
    private var startTime: Long = 0L
}
