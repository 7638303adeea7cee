/*
 * Declares the suspend send operation that maps an EtsEvent to a SendResult.
 */
package app.ets

import analytics.ets2.SendResult

internal interface RequestSender {

    suspend fun sendRequest(event: EtsEvent): SendResult
}
