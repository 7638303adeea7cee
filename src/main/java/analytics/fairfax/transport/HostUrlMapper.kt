package analytics.fairfax.transport

/**
 * Maps an application key to its corresponding backend host URL.
 *
 * Used as a function that builds the endpoint URL from the provided key.
 */
internal class HostUrlMapper : (String) -> String {
    override fun invoke(key: String): String {
        // The key becomes the host's first label, so it must be a valid DNS label.
        return "https://$key.ingest.analytics.example"
    }
}
