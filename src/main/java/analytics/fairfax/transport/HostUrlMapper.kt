package analytics.fairfax.transport

/**
 * Maps an application key to its corresponding backend host URL.
 *
 * Used as a function that builds the endpoint URL from the provided key.
 */
internal class HostUrlMapper : (String) -> String {
    override fun invoke(key: String): String {
        // The setting, when given (a run or test points it at the stand-in server on this
        // machine), takes the place of the ingestion host.
        System.getProperty(INGEST_URL_SETTING)?.let { return "$it/$key" }
        // The key becomes the host's first label, so it must be a valid DNS label.
        return "https://$key.ingest.analytics.example"
    }

    companion object {
        const val INGEST_URL_SETTING = "analytics.ingest.url"
    }
}
