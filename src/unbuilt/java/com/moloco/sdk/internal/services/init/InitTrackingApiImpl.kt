/*
 * Reports the SDK init outcome to a region-specific endpoint. It logs the status, fills the
 * {{region}} placeholder in the endpoint template, and adds package name, status and an optional
 * error code as query parameters. It then hands the URL to HttpRequestClient. Regions without a
 * mapping send nothing, and any exception is logged rather than thrown to the caller.
 */
package com.moloco.sdk.internal.services.init

import android.net.Uri
import com.moloco.sdk.Init
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.Result
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.HttpRequestClient

internal class InitTrackingApiImpl(
    private val endpoint: String,
    private val applicationPackageName: String,
    private val httpRequestClient: HttpRequestClient,
) : InitTrackingApi {

    private fun logInitStatus(initStatus: SdkInitResult) {
        when (initStatus) {
            is Result.Success -> {
                MolocoLogger.debug(tag = TAG, message = "Reporting InitTracking success")
            }

            is Result.Failure -> {
                MolocoLogger.debug(tag = TAG, message = "Reporting InitTracking failure: ${initStatus.value}")
            }
        }
    }
    override operator fun invoke(initStatus: SdkInitResult, region: Init.SDKInitResponse.Region) {
        try {
            logInitStatus(initStatus)

            // If stringify gives null, the method returns early and no request is sent; for EU, a
            // template containing {{region}} becomes the same string with eu in that place.
            val endpoint = stringify(region)
                ?.let { region ->
                    endpoint.replace("{{region}}", region)
                } ?: return

            val url = Uri.parse(endpoint)
                .buildUpon()
                .appendQueryParameter("package_name", applicationPackageName)
                .appendQueryParameter(
                    "status",
                    if (initStatus is Result.Success) "true" else "false"
                )
                .run {
                    // err_code is added only for a failure with a non-null value; success and
                    // null-valued failures send just package_name and status.
                    if (initStatus is Result.Failure && initStatus.value != null) {
                        appendQueryParameter("err_code", initStatus.value.toString())
                    } else this
                }
                .build()

            httpRequestClient.send(url.toString())
        } catch (ex: Exception) {
            MolocoLogger.error(TAG, "invoke()", ex)
        }
    }

    private companion object {
        private const val Asia = "asia"

        private fun stringify(region: Init.SDKInitResponse.Region) = when (region) {
            Init.SDKInitResponse.Region.US -> "us"
            Init.SDKInitResponse.Region.EU -> "eu"
            // INDIA and ASIA share the asia endpoint.
            Init.SDKInitResponse.Region.INDIA, Init.SDKInitResponse.Region.ASIA -> Asia
            else -> null
        }
    }
}
