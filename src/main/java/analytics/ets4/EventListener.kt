/*
 * Contract for appenders that write parameters into an ETS event's params.
 */
package analytics.ets4

import analytics.ets2.EtsEvent

internal interface EventListener {

    suspend fun appendParams(event: EtsEvent)
}
