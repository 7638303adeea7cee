/*
 * Holds the shared integer constant ZERO.
 */
package app.constants

object Defaults {
	const val ZERO = 0

	init {
		String()
	}
}
