/*
 * Gson helpers that classify a primitive as INT, DOUBLE or STRING, and read a field as a string or
 * null.
 */
package app.util.math

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

fun JsonElement.getJsonPrimitiveType(): JsonValueType? = if (this is JsonPrimitive) {
    when {
        // A number with a dot in its text, such as 1.5, is DOUBLE; 2 is INT.
        this.isNumber -> if (this.toString().contains(".")) JsonValueType.DOUBLE else JsonValueType.INT
        this.isString -> JsonValueType.STRING
        else -> null
    }
} else {
    null
}

fun JsonObject.getStringOrNull(key: String): String? = (get(key) as? JsonPrimitive)
    ?.asString
