/*
 * Owns the app's connectivity state and its shared HTTP client. The networkState flow is seeded
 * from the ConnectivityManager on first read, then kept current by a callback registered at
 * construction. observeConnected, connectionType and isNetworkAvailable all read that flow. The
 * OkHttpClient is built on the first getHttpClient call, with interceptors that add headers and
 * feed the server date, euid and country back into app state.
 */
package network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import networkstate.NetworkState
import okhttp3.OkHttpClient
import app.utils.SingletonHolder

class ConnectionManager(context: Context) : NetworkConnection {

    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val extraState = MutableStateFlow<Any?>(null)
    val serverDateState = MutableStateFlow<String?>(null)

    val cacheDir: File by lazy { context.cacheDir }

    /**
     * Lazy, so the first reader, whether a caller or a registered callback, queries the system
     * once. For example, with no active network the flow starts as disconnected with type "none".
     */
    val networkState: MutableStateFlow<NetworkState> by lazy {
        MutableStateFlow(
            NetworkState(
                isConnected = connectivityManager.isConnected(),
                connectionType = connectivityManager.getNetworkType(),
            )
        )
    }

    /**
     * Application interceptors see the request in the order they are added and the response in
     * reverse order, so User-Agent is set before the euid header is added.
     */
    private val httpClientLazy = lazy {
        OkHttpClient.Builder().apply {
            addInterceptor(UserAgentInterceptor(context))
            addInterceptor(EuidInterceptor())
            addInterceptor(EuidHeaderInterceptor())
            addInterceptor(DateInterceptor(ServerDateUpdater(this@ConnectionManager)))
            addInterceptor(CountryInterceptor(NetworkCountryCallback))
        }.build()
    }

    // The callbacks that keep networkState current once it is seeded.
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(CapabilitiesCallback(this))
        } else {
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), NetworkStateCallback(this))
        }
    }

    override fun observeConnected(): Flow<Boolean> {
        return ConnectedFlow(networkState)
    }

    override fun getHttpClient(): OkHttpClient {
        return httpClientLazy.value
    }

    override val connectionType: String
        get() = networkState.value.connectionType

    override fun isNetworkAvailable(): Boolean {
        return networkState.value.isConnected
    }

    companion object FACTORY : SingletonHolder<ConnectionManager, Context>(
        ConnectionManagerFactory.CREATOR,
    )
}
