/*
 * Extends EuidProvider with the Google ad id, offered both as a blocking call and as suspend
 * functions, and with flows of a local and a remote id that may be null.
 */
package identification

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.euid.EuidProvider
import kotlinx.coroutines.flow.Flow

interface IdentificationApi : EuidProvider {
    fun getGoogleAdId(): String

    fun getGoogleAdIdAsync(): suspend () -> String

    suspend fun refreshGoogleAdId()

    fun getAdInfoAsync(): suspend () -> AdvertisingIdClient.Info

    fun getLocalIdFlow(): Flow<String?>

    fun getRemoteIdFlow(): Flow<String?>

    fun getAdInfoActualAsync(): suspend () -> AdvertisingIdClient.Info
}
