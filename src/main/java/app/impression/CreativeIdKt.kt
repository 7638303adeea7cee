/*
 * Gives an AdInfo's creative id, or the literal "unknown" when it is null.
 */
package app.impression

fun AdInfo.creativeIdOrUnknown(): String = creativeId ?: "unknown"
