package countdown.format

/**
 * The unit a countdown is shown in: [unitMillis] long, as a decimal (seconds with one place) or a
 * whole count.
 */
enum class TimeStep(val unitMillis: Long, val decimal: Boolean) {
    STEP_1S(1_000L, false),
    STEP_05S(500L, true),
    STEP_01S(100L, true),
    FIFTH(5_000L, false),
    HALF_MINUTE(30_000L, false),
}
