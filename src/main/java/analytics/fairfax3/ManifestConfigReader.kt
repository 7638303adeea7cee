package analytics.fairfax3

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import analytics.fairfax2.FairFaxKeys

/**
 * Reads FairFax credentials from the host application's `AndroidManifest.xml` meta-data.
 *
 * Throws [IllegalStateException] if either key is missing or blank.
 *
 * @param context Context used to read package meta-data.
 */
internal class ManifestConfigReader(private val context: Context) {

    fun loadConfig(): FairFaxKeys {
        val appContext = context.applicationContext
        val ai = appContext.packageManager.getApplicationInfo(
            appContext.packageName,
            PackageManager.GET_META_DATA,
        )
        // The metadata bundle may be null when the manifest declares none; read then fails through
        // the check below.
        val bundle: Bundle? = ai.metaData

        fun read(name: String): String {
            val v = bundle?.getString(name)
            // Blank values fail like missing ones, so an empty placeholder in the manifest still
            // throws.
            check(!v.isNullOrBlank()) {
                "Required manifest meta-data \"$name\" is missing."
            }
            return v
        }

        // The API key is read first, so when both are missing only its name appears in the error.
        val apiKey = read("com.lorrafen.analytics.fairfax.api_key")
        val hmacKey = read("com.lorrafen.analytics.fairfax.hmac_key")
        return FairFaxKeys(
            apiKey = apiKey,
            hmacKey = hmacKey
        )
    }
}
