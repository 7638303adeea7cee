package app.network

/**
 * Reports attribution results and excluded networks to the backend.
 */
interface AttributionApi {
    suspend fun reportAttribution(network: String, screen: String?, debugI: Long, token: String?): PusherResult
    suspend fun reportExclusions(network: List<String>): PusherResult
}
