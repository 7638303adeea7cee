/*
 * Mutable load flags and a timestamp, starting as false, false and zero.
 */
package app.state

class LoadState {
    var enabled: Boolean = false
    var loaded: Boolean = false
    var timestampMillis: Long = 0L
}
