/*
 * Declares a callable that takes an init Result, with an Int as its error type, plus a region.
 */
package com.moloco.sdk.internal.services.init

import com.moloco.sdk.Init
import com.moloco.sdk.internal.Result
import v20.d0_2

internal interface InitTrackingApi {
    /**
     * Callers that leave out the region get US from the private companion.
     */
    operator fun invoke(
        result: Result<d0_2, Int>,
        region: Init.SDKInitResponse.Region = DefaultRegion,
    )

    /** Used as a default value for the region parameter. */
    private companion object {
        val DefaultRegion = Init.SDKInitResponse.Region.US
    }
}

internal const val TAG = "InitTrackingApiImpl"
