/*
 * The type of the updates the adapter publishes, such as Starting, Blocked and attribution.
 */
package adjust

internal sealed interface AdjustUpdate
