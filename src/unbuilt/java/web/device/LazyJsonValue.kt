/*
 * Calls the provider anew on every resolve() and wraps the result as a JSON primitive. Numbers,
 * strings and booleans keep their type, any other value goes through toString(), and null stays
 * null.
 */
package web.device

import com.google.gson.JsonPrimitive

internal class LazyJsonValue(val valueProvider: () -> Any?) : JsonElementProducer {

    override fun resolve(): JsonPrimitive? {
        return when (val value = valueProvider()) {
            null -> null
            is Number -> JsonPrimitive(value)
            is String -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            else -> JsonPrimitive(value.toString())
        }
    }
}
