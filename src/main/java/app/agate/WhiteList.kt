/*
 * Databases, preference files and paths that a data wipe keeps.
 */
package app.agate

data class WhiteList(
    val db: List<String>,
    val prefs: List<WhiteListPref> = emptyList(),
    val files: List<String>,
    val externalFiles: List<String> = emptyList() // external folder
)
