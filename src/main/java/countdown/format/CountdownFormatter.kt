package countdown.format

import java.util.Locale
import kotlin.math.roundToInt

fun formatRange(start: Long, end: Long, step: TimeStep): String {
    // A negative start or an end not after start gives a zero duration, e.g. start 500, end 200
    // formats as zero.
    val duration = if (start in 0..<end) end - start else 0L
    return format(duration, step)
}

fun format(duration: Long, step: TimeStep): String {
    val stepMillis = step.unitMillis
    return if (step.decimal) {
        val rawValue = duration.toFloat() / stepMillis
        val roundedRaw = rawValue.roundToInt().toFloat()
        // The rounded count is scaled by this step; with STEP_05S, 3 units gives 1.5.
        val roundedStep = when (step) {
            TimeStep.STEP_01S -> 0.1f
            TimeStep.STEP_05S -> 0.5f
            else -> 1f
        }
        val roundedValue = roundedRaw * roundedStep
        "%.1f".format(Locale.US, roundedValue)
    } else {
        val rawValue = duration.toFloat() / stepMillis
        val rawInt = rawValue.roundToInt()
        // With FIFTH, 7400 ms at a 1000 ms unit rounds to 7, shown as 35.
        val roundedStep: Long = when (step) {
            TimeStep.FIFTH -> 5
            TimeStep.HALF_MINUTE -> 30
            else -> 1
        }
        val roundedValue = rawInt * roundedStep
        "$roundedValue"
    }
}

/** The call forms of the ad event trackers: the time from [start] to [end] in [step]s. */
object CountdownFormatter {
    fun format(start: Long, end: Long, step: TimeStep) = formatRange(start, end, step)
    fun countdown(start: Long, end: Long, step: TimeStep) = formatRange(start, end, step)
}
