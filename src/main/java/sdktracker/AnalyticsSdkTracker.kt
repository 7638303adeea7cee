package sdktracker

import analytics.AnalyticsTracker
import analytics.listener.AnalyticsListener2

/**
 * What the consent sync's `gdpr_consent_sent` event is sent with: the program's analytics hub, the
 * consent params put first ([header]) and those put after the analytics partners' state ([footer]).
 */
internal class AnalyticsSdkTracker(
    val analytics: AnalyticsTracker,
    val header: AnalyticsListener2,
    val footer: AnalyticsListener2,
)
