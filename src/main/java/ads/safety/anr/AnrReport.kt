/*
 * Holds a stall duration and flattens the stack trace at construction into one string, with one
 * frame per line.
 */
package ads.safety.anr

class AnrReport(durationMs: Long, stackTrace: Array<out StackTraceElement>) {
    val durationMs = durationMs
    val stackTrace = buildString {
        for (element in stackTrace) {
            appendLine(element.toString())
        }
    }

    override fun toString(): String {
        return "Application Not Responding for at least $durationMs ms. \n$stackTrace"
    }
}
