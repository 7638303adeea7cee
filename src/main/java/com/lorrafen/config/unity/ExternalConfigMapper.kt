/*
 * Turns a config DTO into the JSON text of its extended params, or "{}" when absent.
 */
package com.lorrafen.config.unity

import config.Mapper
import app.config2.ConfigDto

public class ExternalConfigMapper : Mapper<String> {
    override fun map(dto: ConfigDto?): String {
        val extendedParams = dto?.extendedParams ?: return "{}"
        return extendedParams.toString()
    }

}
