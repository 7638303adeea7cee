/*
 * Holds a mutable, unsynchronized map of named JSON values.
 */
package web.device

import com.google.gson.JsonElement

internal class DynamicParamsHolder {
    val params = mutableMapOf<String, JsonElement>()
}
