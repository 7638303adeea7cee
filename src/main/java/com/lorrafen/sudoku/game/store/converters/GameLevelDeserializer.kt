/*
 * Gson deserializer that reads two strings and an int from a JSON array and keeps their order, so
 * ["a", "b", 2] becomes ["a", "b", 2]. Elements past index 2 are ignored.
 */
package com.lorrafen.sudoku.game.store.converters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class GameLevelDeserializer : JsonDeserializer<Array<Any>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Array<Any> {
        val jsonArray = json.asJsonArray
        val data = jsonArray[0].asString
        val solution = jsonArray[1].asString
        val first = jsonArray[2].asInt
        return arrayOf(data, solution, first)
    }
}
