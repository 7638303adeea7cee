package json

import com.google.gson.Gson

/** The Gson instance of the stored metric values. */
object JsonHolder {
    val gson: Gson = Gson()
}
