/*
 * Turns a JSON object into a RateConfig by looking for a "rate" object, first at the root and then
 * inside an "ads1" object. If neither is there, it returns a default RateConfig(). The matching
 * "rate" object is parsed by this adapter's own Gson, not by the context that is passed in.
 */
package com.lorrafen.rate.config

import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import rate.RateConfig
import java.lang.reflect.Type

internal class RateConfigAdapter : JsonDeserializer<RateConfig> {

    /**
     * The Gson is built only on the first parseRate call, and that one instance is reused by this
     * adapter after that.
     */
    private val gsonLazy: Lazy<Gson> = lazy(GsonFactory)

    private object GsonFactory : () -> Gson {

        override fun invoke(): Gson {
            return GsonBuilder()
                .registerTypeAdapterFactory(InvalidTypeParserFactory())
                .create()
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RateConfig {
        val rootObject = json.asJsonObject
        // A root "rate" wins over "ads1". For example, {"rate":{...},"ads1":{"rate":{...}}} reads
        // only the root one.
        return if (rootObject.has("rate")) {
            parseRate(rootObject)
        } else {
            val ads1Object = if (rootObject.has("ads1")) rootObject.getAsJsonObject("ads1") else null
            // The == true check covers both a missing "ads1" (null) and an "ads1" object that has
            // no "rate" key, so either case ends in the default config.
            if (ads1Object?.has("rate") == true) {
                parseRate(ads1Object)
            } else {
                RateConfig()
            }
        }
    }

    /**
     * InvalidTypeParserFactory is registered only on this Gson, so it applies just to the rate
     * object.
     */
    private fun parseRate(rootObject: JsonObject): RateConfig =
        gsonLazy.value.fromJson(rootObject.getAsJsonObject("rate"), RateConfig::class.java)
}
