/*
 * Creates a new Gson on each call with the invalid-type parser factory registered. It has no
 * PlayableCampaignConfig adapter.
 */
package config.remote

import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonProvider() : () -> Gson {

    override fun invoke(): Gson {
        return GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .create()
    }
}
