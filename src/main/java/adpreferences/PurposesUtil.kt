/*
 * Declares an empty internal class that has no members.
 */
package adpreferences

internal class PurposesUtil {
}
