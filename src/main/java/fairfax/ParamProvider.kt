package fairfax

import android.os.Bundle

/** Adds its own values to the parameters being resolved. */
interface ParamProvider {
    suspend fun append(params: Bundle)
}
