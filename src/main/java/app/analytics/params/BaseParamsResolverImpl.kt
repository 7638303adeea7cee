/*
 * Builds the shared analytics parameter object. resolveParams runs every ParamProvider in
 * insertion order to fill a single Bundle, and asJson then copies chosen keys from that Bundle
 * into a JsonObject, adding the user id and a timestamp. Integer fields are always written. String
 * fields are written only when hasText accepts them.
 */
package app.analytics.params

import app.activity2.ActivityTracker
import adjust2.AdjustStateTracker
import android.content.Context
import android.os.Bundle
import com.google.gson.JsonObject
import web.device.DeviceInfoV2
import fairfax.BaseParamsResolver
import network2.ConnectionManager
import analytics.fairfax3.EventHolder
import analytics.fairfax3.UuidProvider
import app.session.SessionTracker
import app.session2.SessionProvider
import app.viewbinding.hasText

internal class BaseParamsResolverImpl(
    context: Context,
    sessionTracker: SessionTracker,
    sessionTrackerNs: SessionProvider,
    deviceInfo: DeviceInfoV2,
    connectionManager: ConnectionManager,
    activityTracker: ActivityTracker,
    val uuidRepository: UuidProvider,
    adjustStateTracker: AdjustStateTracker,
    countryRepository: EventHolder
) : BaseParamsResolver {

    /**
     * Each provider writes into the same Bundle, so this order decides which value survives if two
     * providers ever write the same key: the later one wins.
     */
    val providers = linkedSetOf( // Linked to preserve order
        SessionParams(sessionTracker),
        SessionIdParams(sessionTrackerNs),
        DeviceInfoProvider(deviceInfo),
        ConnectionTypeParams(connectionManager),
        OrientationParams(context),
        ScreenParams(activityTracker),
        AdjustTimeSpentParams(adjustStateTracker),
        ScreenResolutionParams(context),
        CountryParams(countryRepository),
    )

    /**
     * Adds the key only when the Bundle's string passes hasText. Otherwise the JSON has no such
     * property at all.
     */
    fun JsonObject.putOptionalString(key: String, params: Bundle) {
        params.getString(key).takeIf { hasText(it) }?.let { addProperty(key, it) }
    }

    override suspend fun asJson(): JsonObject {
        val params = resolveParams()
        return JsonObject().apply {
            addProperty("user_id", uuidRepository.getOrCreateUuid())
            // Bundle.getInt returns 0 for a missing key, so a missing session id becomes "0". Here
            // the id is written as a string, while "session" below stays numeric.
            addProperty("session_id", params.getInt("session_id").toString())
            addProperty("session", params.getInt("session"))
            putOptionalString("device_type", params)
            putOptionalString("connection_type", params)
            putOptionalString("orientation", params)
            putOptionalString("screen", params)
            putOptionalString("device_brand", params)
            putOptionalString("device_model", params)
            putOptionalString("app_version", params)
            putOptionalString("locale", params)
            putOptionalString("timezone", params)
            putOptionalString("os_name", params)
            putOptionalString("os_version", params)
            // Defaults to 0 when no provider put "time_spent".
            addProperty("time_spent", params.getInt("time_spent"))
            // Taken when the JSON is built rather than from a provider, so it marks serialization
            // time.
            addProperty("timestamp", System.currentTimeMillis())
            putOptionalString("screen_resolution", params)
            putOptionalString("device_id", params)
            putOptionalString("country", params)
        }
    }

    /**
     * Calls each provider in turn on one fresh Bundle. An exception from any provider stops the
     * loop and propagates to the caller.
     */
    suspend fun resolveParams(): Bundle {
        val params = Bundle()
        for (provider in providers) {
            provider.append(params)
        }
        return params
    }
}
