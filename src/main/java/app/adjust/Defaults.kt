/*
 * Holds one shared integer constant, DEFAULT, set to zero.
 */
package app.adjust

object Defaults {
    const val DEFAULT = 0
}
