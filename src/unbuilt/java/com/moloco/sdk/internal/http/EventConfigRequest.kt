/*
 * Builds an OkHttp request through one Function1 chosen by kind. Kind 0 forwards both captured
 * values and the argument to HttpLambdas.configureRequest. Any other kind fills the passed
 * Request.Builder with a config URL and a cached ETag. Casts happen only on invoke, so mismatched
 * types fail then.
 */
package com.moloco.sdk.internal.http

import analytics.csv.EventInfoStore
import ax.m
import com.moloco.sdk.internal.services.BatchSendEventControllerImpl
import com.moloco.sdk.internal.services.Theme
import extensions.hasText
import okhttp3.Request

class EventConfigRequest(
    @JvmField val kind: Int, @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> return HttpLambdas.configureRequest(
                first as Theme,
                second as BatchSendEventControllerImpl,
                p0 as m
            )

            else -> {
                val easyAppId = first as String
                val store = second as EventInfoStore
                val builder = p0 as Request.Builder
                builder.apply {
                    // An empty id throws before url() is called, so the builder gets no URL.
                    if (easyAppId.isEmpty()) {
                        throw Throwable("EasyAppId is missing")
                    }
                    url(
                        "https://s3-analytics-events.example/$easyAppId/${store.csvContent}/config.csv"
                    )

                    // orEmpty turns a null preference into an empty string for the check below.
                    val etag = store.context.preferences
                        .getString("event_info_config_etag", "")
                        .orEmpty()

                    // Only send the cached ETag when one was stored
                    if (etag.hasText()) {
                        header("If-None-Match", etag)
                    }
                }
                // The builder is changed in place, so this branch returns Unit.
                return Unit
            }
        }
    }
}
