/*
 * Emitted when consent is refused before initialization and TCF applies.
 */
package adjust

internal object Blocked : AdjustUpdate
