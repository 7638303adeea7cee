/*
 * Value type pairing a timeout in seconds with string-keyed test entries.
 */
package app.abtest

data class AbAutoDistributorConfig(
    val timeoutSeconds: Long,
    val tests: Map<String, String>
)
