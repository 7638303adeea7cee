/*
 * Returns the second, Boolean element of a pair and ignores the first.
 */
package vendorlist

internal class BooleanSelector : (Pair<Any?, Boolean>) -> Boolean {
    override fun invoke(response: Pair<Any?, Boolean>): Boolean = response.second
}
