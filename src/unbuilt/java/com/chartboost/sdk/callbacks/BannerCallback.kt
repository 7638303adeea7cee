/*
 * Banner callback interface whose expiry handler only defers to the AdCallback default.
 */
package com.chartboost.sdk.callbacks

import com.chartboost.sdk.events.ExpirationEvent

public interface BannerCallback : AdCallback {
    override fun onAdExpired(event: ExpirationEvent) {
        super.onAdExpired(event)
    }
}
