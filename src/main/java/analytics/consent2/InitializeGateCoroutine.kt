/*
 * Gives a check that ignores its argument and reads the current config on every call. The check
 * returns true while analytics is disabled.
 */
package analytics.consent2

internal fun initializeGate(analytics: FairFaxAnalytics): suspend (Int) -> Boolean {
    val configState = analytics.configState
    return {
        !configState.value.isEnabled
    }
}
