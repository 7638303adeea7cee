/*
 * Analytics listener exposing the current impression id and an optional ad unit id.
 */
package app.predict

import app.impression.ImpressionId
import analytics.listener.AnalyticsListener2

interface PredictedAdSource : AnalyticsListener2 {
    val impressionId: ImpressionId
    val adUnitId: String?
}
