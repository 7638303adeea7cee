package config.validation

/** A config number, raised to [minValue] when it is missing or lower. */
internal fun validateValue(value: Int?, minValue: Int): Int = maxOf(value ?: minValue, minValue)
