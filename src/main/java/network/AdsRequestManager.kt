package network

import network2.NetworkConnection
import okhttp3.OkHttpClient

class AdsRequestManager(
    val connectionManager: NetworkConnection
) {

    // HTTP client is created on first request
    val client: Lazy<OkHttpClient> = lazy {
        // Default builder settings apply, and one client instance is shared by every request.
        OkHttpClient.Builder().build()
    }
}
