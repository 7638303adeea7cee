/*
 * Gson deserializer that reads a two-element JSON array and swaps its order. For [4, "abc"] it
 * returns ["abc", 4]: the string from index 1 comes first and the int from index 0 second.
 */
package com.lorrafen.sudoku.game.store.converters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class GameLevelCagesDeserializer : JsonDeserializer<Array<Any>> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Array<Any> {
        val jsonArray = json.asJsonArray
        val data = jsonArray[1].asString
        val first = jsonArray[0].asInt
        return arrayOf(data, first)
    }
}
