/*
 * Declares a suspending call that turns an app key into an InitServerResponse.
 */
package com.moloco.sdk.internal.services.init

private const val TAG = "InitApiImpl"

internal interface InitApi {
    suspend operator fun invoke(appKey: String): InitServerResponse
}
