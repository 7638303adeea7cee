/*
 * Supplies a Gson instance chosen by kind. TYPE_GSON (0) registers the invalid-type parser factory
 * and a custom adapter for PlayableCampaignConfig, and any other kind gets a plain Gson. Each call
 * builds a new instance.
 */
package config.remote

import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.lorrafen.lanvitec.config.CampaignAdapter
import com.google.gson.GsonBuilder
import app.privatra.PlayableCampaignConfig

class ConfigSerializerProvider(private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            TYPE_GSON -> {
                GsonBuilder()
                    .registerTypeAdapterFactory(InvalidTypeParserFactory())
                    .registerTypeAdapter(PlayableCampaignConfig::class.java, CampaignAdapter())
                    .create()
            }

            else -> {
                GsonBuilder().create()
            }
        }
    }

    companion object {
        const val TYPE_GSON: Int = 0
    }
}
