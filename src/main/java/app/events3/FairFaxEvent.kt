/*
 * Holds one stored event: id, name, timestamp and params as text.
 */
package app.events3

internal data class FairFaxEvent(
    val id: Long,
    val name: String,
    val timestamp: Long,
    val params: String
)
