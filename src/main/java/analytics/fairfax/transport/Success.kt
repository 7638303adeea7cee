/*
 * A marker result that stops the transport's retry loop when a response succeeds.
 */
package analytics.fairfax.transport

internal object Success
