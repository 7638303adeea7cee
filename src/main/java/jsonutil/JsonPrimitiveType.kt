package jsonutil

import com.google.gson.JsonElement

/**
 * The kind of a JSON primitive, as the config's typed value lists hold them.
 */
enum class JsonPrimitiveType { INT, DOUBLE, STRING }

/**
 * INT for a whole number, DOUBLE for another number, STRING for a string; null for anything else
 * (booleans, nulls, arrays and objects).
 */
fun JsonElement.primitiveType(): JsonPrimitiveType? {
    if (!isJsonPrimitive) return null
    val primitive = asJsonPrimitive
    return when {
        primitive.isString -> JsonPrimitiveType.STRING
        primitive.isNumber ->
            if (primitive.asString.any { it == '.' || it == 'e' || it == 'E' }) JsonPrimitiveType.DOUBLE else JsonPrimitiveType.INT
        else -> null
    }
}
