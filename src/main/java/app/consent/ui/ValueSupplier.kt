/*
 * Function object that returns a string for dynamic text. With kind 0 it casts source to a list
 * and returns the first element. With any other kind it casts source to Identification and reads a
 * manifest meta-data entry from its application. If that entry is missing or empty, a severe
 * message is logged when logging is enabled, and an empty string is returned.
 */
package app.consent.ui

import app.viewbinding.getMetaData
import identification.Identification
import logs.IdentificationLog
import java.util.logging.Level

/**
 * Supplies either the first of the given params (kind 0) or the app id from the manifest.
 */
class ValueSupplier(private val source: Any, private val kind: Int = 0 ) : () -> String {

    override fun invoke(): String {
        // Only 0 has its own branch; every other kind reaches the Identification code below.
        when(kind) {
            0 -> {
                val list: List<String> = source as List<String>
                val data: String = list[0]
                return data
            }
        }

        val data: Identification = source as Identification
        val appId: String? = data.application.getMetaData(name = "com.lorrafen.EasyAppId")
        if (appId.isNullOrEmpty()) {
            val log = IdentificationLog.log
            if (log.isEnabled) {
                log.logger.log(
                    Level.SEVERE,
                    "EasyAppID not found. Please add this line to AndroidManifest: <meta-data android:name=\"com.lorrafen.EasyAppId\" android:value=\"@string/non-translatable-res-app-id-here\" />"
                )
            }
        }
        return appId ?: ""
    }
}
