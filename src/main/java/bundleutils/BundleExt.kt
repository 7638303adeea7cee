package bundleutils

import android.os.Bundle

/** Keeps [value] under [key] by its name. */
fun Bundle.putEnum(key: String, value: Enum<*>) = putString(key, value.name)
