package com.moloco.sdk.internal.services.init

import com.moloco.sdk.Init
import com.moloco.sdk.internal.Result

private const val TAG = "InitServiceImpl"

/**
 * Retryable http errors are any network errors and http errors 429 or 5xx
 */
fun Int.isRetryable(): Boolean =
    this == 429 ||
        this < 400 ||
        this >= 500

/** Handle SDK initialization. This includes making init request to the server and handling retry logic. */
internal interface InitService {
    /** Last SDK initialization response received from the server. */
    val lastInitResponse: Init.SDKInitResponse?

    /** Makes SDK initialization request to the server.
     *
     * @param appKey app key used for the init request. */
    suspend fun performInit(appKey: String): Result<Init.SDKInitResponse, String>
}
