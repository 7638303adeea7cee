package json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** A map of strings as a JSON object, e.g. the stored A/B groups {"test":"group"}. */
object StringMapJson {

    private val type = object : TypeToken<Map<String, String>>() {}.type

    fun fromJson(json: String): Map<String, String> = Gson().fromJson<Map<String, String>>(json, type) ?: emptyMap()

    fun toJson(map: Map<String, String>): String = Gson().toJson(map, type)
}
