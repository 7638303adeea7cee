/*
 * Declares connection observation, the shared HTTP client, the connection type and network
 * availability for callers.
 */
package network2

import kotlinx.coroutines.flow.Flow
import okhttp3.OkHttpClient

interface NetworkConnection {

    fun observeConnected(): Flow<Boolean>

    fun getHttpClient(): OkHttpClient

    val connectionType: String

    fun isNetworkAvailable(): Boolean
}
