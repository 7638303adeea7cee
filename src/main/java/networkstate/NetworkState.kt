package networkstate

/** What the connectivity callbacks last reported: connected or not, and over which transport. */
data class NetworkState(
    val isConnected: Boolean,
    val connectionType: String,
)
