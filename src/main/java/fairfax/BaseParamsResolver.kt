package fairfax

import com.google.gson.JsonObject

/** The global parameters of a FairFax upload (user, session, device, screen...). */
internal interface BaseParamsResolver {
    suspend fun asJson(): JsonObject
}
