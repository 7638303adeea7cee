package com.renlarix.sdk.telemetry

internal object TelemetrySdkUtils {
    /**
     * Appends a String value to a Map of String keys and values.
     * If the key name is already in use, this method appends a ", " and the new value to its existing value.
     * If not, it sets this new key and value in the Map extras
     */
    @JvmStatic
    fun appendValueToExtras(extras: MutableMap<String, String>, keyName: String, valueToAppend: String) {
        // An empty string counts as present, so appending gives ", x".
        if (!extras.containsKey(keyName)) {
            extras[keyName] = valueToAppend
        } else {
            // Existing value keeps its place; for "a" then "b" the stored value becomes "a, b".
            // Duplicates are appended again, not skipped.
            extras[keyName] = extras[keyName] + ", " + valueToAppend
        }
    }

    /**
     * Converts a boolean value to a String.
     */
    @JvmStatic
    fun booleanToString(value: Boolean): String {
        return if (value) "true" else "false"
    }
}
