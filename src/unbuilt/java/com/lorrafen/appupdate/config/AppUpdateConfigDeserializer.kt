/*
 * Picks the "app_update" member out of a config JSON object and parses it with a private Gson that
 * registers InvalidTypeParserFactory. If getObjectOrNull gives null, Gson's fromJson returns null
 * for a null element and a default AppUpdateConfig is returned instead.
 */
package com.lorrafen.appupdate.config

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lorrafen.config.utils.InvalidTypeParserFactory
import appupdateconfig.AppUpdateConfig
import jsonutils.JsonUtils
import java.lang.reflect.Type

internal class AppUpdateConfigDeserializer : JsonDeserializer<AppUpdateConfig> {

    private val gsonLazy = lazy {
        GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .create()
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AppUpdateConfig {
        // json.asJsonObject throws when the root is not an object; BatteryConfigDeserializer uses
        // a safe cast instead.
        return gsonLazy.value.fromJson(
            /* json = */  JsonUtils.getObjectOrNull(
                jsonObject = json.asJsonObject,
                name = "app_update"
            ),
            /* classOfT = */  AppUpdateConfig::class.java
        ) ?: AppUpdateConfig()
    }
}
