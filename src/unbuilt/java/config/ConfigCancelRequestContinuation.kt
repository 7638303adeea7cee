/*
 * Lets callers cancel the pending config request via a suspend invoke.
 */
package config

internal class ConfigCancelRequestContinuation(private val config: Config) {
    suspend operator fun invoke() = with(config) {
        cancelConfigRequest()
    }
}
