/*
 * Holds an Android Context and a Gson instance that decodes AbAutoDistributorConfig through
 * AbAutoDistributorDeserializer rather than Gson's default reflection.
 */
package app.abtest

import android.content.Context
import com.lorrafen.abtest.autodistributor.config.AbAutoDistributorDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class AbAutoDistributorConfigReader(val context: Context) {
    /**
     * Gson instance.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(
            AbAutoDistributorConfig::class.java,
            AbAutoDistributorDeserializer()
        )
        .create()
}
