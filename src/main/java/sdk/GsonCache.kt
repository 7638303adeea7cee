package sdk

import com.google.gson.Gson

/** The Gson (with the Bundle writer) the instant ETS sends share once one is built. */
internal object GsonCache {
    @Volatile
    var gson: Gson? = null
}
