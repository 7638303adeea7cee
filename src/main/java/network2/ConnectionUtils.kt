/*
 * Reads the connection type and connectivity from Android's ConnectivityManager, using
 * NetworkCapabilities from API 30 (R) and the deprecated NetworkInfo below it. The type strings
 * are "wifi", "mobile", "ethernet", "bluetooth", "other" or "none", with "_vpn" appended when a
 * VPN transport is present.
 */
package network2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

@Suppress("DEPRECATION")
internal fun ConnectivityManager.getNetworkType(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        getNetworkCapabilities(activeNetwork).getNetworkType()
    } else {
        val typeName = activeNetworkInfo?.typeName
        if (typeName != null) typeName else "none"
    }
}

@RequiresApi(Build.VERSION_CODES.R)
internal fun NetworkCapabilities?.getNetworkType(): String {
    // The first matching transport wins, so a network with both Wi-Fi and cellular reports "wifi".
    val type = when {
        this == null -> "none"
        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
        hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "bluetooth"
        hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) ||
                hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> "other"

        else -> "none"
    }
    // VPN is checked again here as a suffix: Wi-Fi plus VPN gives "wifi_vpn", and a network with
    // only a VPN transport gives "other_vpn".
    return if (this != null && hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
        "${type}_vpn"
    } else {
        type
    }
}

@Suppress("DEPRECATION")
internal fun ConnectivityManager.isConnected(): Boolean {
    // On R and above, connected needs both the internet and validated capabilities. Below R only
    // the active network's connected flag counts. No active network gives false on either path.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val capabilities = getNetworkCapabilities(activeNetwork)
        if (capabilities != null) {
            return capabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) && capabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED
            )
        }
    } else {
        val activeNetworkInfo = activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            return true
        }
    }
    return false
}
