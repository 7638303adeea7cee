/*
 * Analytics listener that also reports whether it is switched on.
 */
package analytics.listener

interface ToggleableListener : AnalyticsListener2 {
    val isEnabled: Boolean
}
