/*
 * Wraps an EventConsumer so the waterfall controller can track its group event through it.
 */
package app.abtest.waterfall

import analytics.EventConsumer

internal class AbTestSource(
    val source: EventConsumer,
)
