/*
 * Holds an EventConsumer so callers reach analytics through one field.
 */
package revenue

import analytics.EventConsumer

internal class AnalyticsHolder(val analytics: EventConsumer)
