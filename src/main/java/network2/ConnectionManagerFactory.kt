/*
 * Exposes the ConnectionManager constructor as a (Context) -> ConnectionManager reference named
 * CREATOR.
 */
package network2

internal class ConnectionManagerFactory {
    companion object {
        val CREATOR = ::ConnectionManager
    }
}
