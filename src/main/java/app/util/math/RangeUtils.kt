package app.util.math

import java.util.concurrent.TimeUnit

/**
 * A null value is never in range, and a null bound means that side has no limit. The lower bound
 * is exclusive when minInclusive is false, and the upper bound is always inclusive.
 */
internal inline fun <T> isInRange(value: T?, min: T? = null, minInclusive: Boolean = true, max: T? = null): Boolean where T : Comparable<T> =
    if (value == null ||
        (min != null && if (minInclusive) value < min else value <= min) ||
        (max != null && value > max)
    ) {
        false
    } else {
        true
    }

/**
 * The upper limit is Long.MAX_VALUE milliseconds expressed in seconds, so a value passes only if
 * converting it back to milliseconds cannot overflow.
 */
internal inline fun isWithinSeconds(value: Long?, min: Long? = null): Boolean =
    isInRange(value, min, max = TimeUnit.MILLISECONDS.toSeconds(Long.MAX_VALUE))

internal inline fun <T> coerceInOrDefault(
    value: T?,
    min: T? = null,
    minInclusive: Boolean = true,
    max: T? = null,
    default: T?
): T? where T : Comparable<T> =
    if (isInRange(value, min, minInclusive, max)) {
        value
    } else {
        default
    }

/** A remote 0/1 flag: 1 is true, 0 false; absent or any other value gives [default]. */
internal fun Int?.booleanOrDefault(default: Boolean): Boolean = this?.toBooleanOrNull() ?: default

/** A remote value of at least [min]; absent or smaller gives [default]. */
internal fun <T : Comparable<T>> T?.rangeOrDefault(min: T, default: T): T = if (this != null && this >= min) this else default

internal inline fun Int.toBooleanOrNull(): Boolean? = when (this) {
    0 -> false
    1 -> true
    else -> null
}

internal inline fun Boolean.toBooleanFlag(flag: Int?): Boolean = when (flag) {
    1 -> true
    0 -> false
    else -> this
}

internal inline fun Int?.coerceIntInRange(min: Int?): Int? =
    coerceInOrDefault(this, min = min, default = null)

/**
 * The upper limit is Long.MAX_VALUE milliseconds converted into the given unit. A null value or
 * one outside the range yields the default.
 */
internal inline fun Long?.coerceLongInRange(unit: TimeUnit, min: Long?, default: Long): Long =
    coerceInOrDefault(this, min = min, max = unit.convert(Long.MAX_VALUE, TimeUnit.MILLISECONDS), default = default) ?: default

/** A config flag read as 1 (true) or 0 (false); anything else, or no value, gives [default]. */
internal inline fun Int?.toBooleanFlag(default: Boolean): Boolean = default.toBooleanFlag(this)

/**
 * A config value kept within [minValue]..[maxValue]. A missing value gives [defaultValue]; one out
 * of range gives [defaultValue] too, unless [defaultEnabled] asks to clamp it to the nearest bound.
 */
internal inline fun <T : Comparable<T>> T?.coerceInOrDefault(
    defaultValue: T,
    minValue: T? = null,
    maxValue: T? = null,
    defaultEnabled: Boolean,
): T = when {
    this == null -> defaultValue
    isInRange(this, minValue, max = maxValue) -> this
    !defaultEnabled -> defaultValue
    minValue != null && this < minValue -> minValue
    maxValue != null -> maxValue
    else -> this
}

/** A config value above zero; absent, zero or negative gives [default]. */
internal fun Double?.coerceInPositive(default: Double): Double = if (this != null && this > 0.0) this else default

internal fun Int?.coerceInPositive(default: Int): Int = if (this != null && this > 0) this else default

/** A config value in [leastValue]..[greatestValue]: missing gives [defaultValue], zero [leastIfZeroValue]. */
internal fun Int?.coerceInOrDefault(defaultValue: Int, leastValue: Int, leastIfZeroValue: Int, greatestValue: Int): Int = when {
    this == null -> defaultValue
    this == 0 -> leastIfZeroValue
    else -> coerceIn(leastValue, greatestValue)
}

/** A percent step (the mediator's `mediator_step_percent`): a value in 0..100, else 0 (no step). */
internal fun Double?.coerceDecimalInRange(): Double = if (isInRange(this, 0.0, max = 100.0)) this!! else 0.0
