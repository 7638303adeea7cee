/*
 * Reports whether the SDK's stored "coppa" data-use consent is true for the held context.
 */
package com.chartboost.sdk.impl

import android.content.Context
import com.chartboost.sdk.Chartboost

internal abstract class CoppaConsentReader(
    val context: Context,
) {
    fun isCoppaEnabled(): Boolean =
        try {
            // Missing, non-Boolean or failing lookups all count as false.
            Chartboost.getDataUseConsent(context, "coppa")?.consent as? Boolean ?: false
        } catch (e: Exception) {
            false
        }
}
