/*
 * Turns a Gson element into one ProductMetricDto by reading its key, ttl, type and value fields. A
 * null element, a missing key, or an absent or unrecognised ttl or type string throws
 * JsonParseException. The value is converted according to the type string.
 */
package storage.metric

import com.google.gson.JsonElement
import com.google.gson.JsonParseException

object MetricDtoParser {
    @Throws(JsonParseException::class, NumberFormatException::class)
    fun parseDto(json: JsonElement?): ProductMetricDto {
        if (json == null) throw JsonParseException("Expected a JsonObject")

        // Gson throws IllegalStateException here if the element is not a JSON object.
        val jsonObject = json.asJsonObject

        val key = jsonObject["key"]?.asString
            ?: throw JsonParseException("Missing 'key' field")

        // Matching is exact and case-sensitive, so "Session" or "LIFETIME" is rejected.
        val ttl = when (jsonObject["ttl"]?.asString) {
            "infinite" -> Ttl.Infinite
            "sessionNs" -> Ttl.SessionNs
            "lifetime" -> Ttl.Lifetime
            "session" -> Ttl.Session
            else -> null
        } ?: throw JsonParseException("Missing 'ttl' field")

        // The type string "Float" produces the Double variant.
        val type = when (jsonObject["type"]?.asString) {
            "String" -> ValueType.TString
            "Int" -> ValueType.TInt
            "Float" -> ValueType.TDouble
            else -> null
        } ?: throw JsonParseException("Missing 'type' field")

        val jsonPrimitive = jsonObject["value"].asJsonPrimitive
        return when (type) {
            // For example, a type of "Int" with the value "abc" throws NumberFormatException, as
            // declared above.
            ValueType.TInt -> ProductMetricDto.IntProductMetricDto(key, ttl, jsonPrimitive.asInt)
            ValueType.TDouble -> ProductMetricDto.DoubleProductMetricDto(key, ttl, jsonPrimitive.asDouble)
            ValueType.TString -> ProductMetricDto.StringProductMetricDto(key, ttl, jsonPrimitive.asString)
        }
    }
}
