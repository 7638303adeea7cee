/*
 * Emitted on the update flow just before the Adjust SDK is initialized.
 */
package adjust

internal object Starting : AdjustUpdate
