/*
 * Builds a Gson whose ConfigDto adapter comes from an inner Gson that holds the custom
 * TriggersConfigDto deserializer.
 */
package config.settings

import app.config2.ConfigDto
import com.lorrafen.config.dto.TriggersDto.TriggersConfigDto
import com.lorrafen.config.dto.TriggersConfigDtoDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonFactory {
    suspend operator fun invoke() : Gson {
        val preTriggersAdapter = GsonBuilder()
            .registerTypeAdapter(TriggersConfigDto::class.java, TriggersConfigDtoDeserializer())
            .create()
        // Only ConfigDto is registered on the outer Gson, so a TriggersConfigDto parsed directly
        // with the returned Gson gets default handling.
        return GsonBuilder()
            .registerTypeAdapter(ConfigDto::class.java, preTriggersAdapter.getAdapter(ConfigDto::class.java))
            .create()
    }
}
