/*
 * Holds regexes matching a literal asterisk and a bullet character.
 */
package app.ui

object MaskPatterns {
    val patterns: List<Regex> = listOf(
        Regex("\\*"),
        Regex("●")
    )
}
