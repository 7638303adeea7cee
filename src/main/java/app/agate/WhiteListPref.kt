/*
 * A preference file to keep, optionally trimmed to the listed keys.
 */
package app.agate

data class WhiteListPref(
    val name: String,
    val fieldsForSave: List<String> = emptyList()
)
