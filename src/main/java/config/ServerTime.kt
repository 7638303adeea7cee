/*
 * Pairs a server timestamp with a flag telling whether it is reliable.
 */
package config

internal data class ServerTime(val timestamp: Long, val isReliable: Boolean)
