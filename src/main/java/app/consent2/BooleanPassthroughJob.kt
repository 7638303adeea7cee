/*
 * Returns the boolean given at construction, unchanged, each time start is called.
 */
package app.consent2

internal class BooleanPassthroughJob(
    private val value: Boolean
) {
    fun start() = value
}
