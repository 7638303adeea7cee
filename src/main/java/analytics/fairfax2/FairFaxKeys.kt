/*
 * Pairs an API key with an HMAC key as one immutable value.
 */
package analytics.fairfax2

internal data class FairFaxKeys(
    val apiKey: String,
    val hmacKey: String
)
