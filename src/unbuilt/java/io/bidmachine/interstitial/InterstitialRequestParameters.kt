/*
 * Checks that a placement describes an interstitial. It must not be rewarded, and it must carry
 * either a display part flagged instl or a non-default video part. checkPlacement returns a
 * ValidationError for the first rule that fails and null when every rule passes.
 */
package io.bidmachine.interstitial

import com.explorestack.protobuf.adcom.Placement
import io.bidmachine.AdPlacementConfig
import io.bidmachine.FullScreenAdRequestParameters
import io.bidmachine.utils.ValidationError

internal class InterstitialRequestParameters(config: AdPlacementConfig) :
    FullScreenAdRequestParameters(config) {
    override fun checkPlacement(placement: Placement): ValidationError? {
        if (placement.reward) {
            return ValidationError.create("Rewarded placement used for interstitial placement")
        }
        // Example: a display part with instl false and a default video part fails, while the same
        // display part with any non-default video part passes.
        if (placement.display != Placement.DisplayPlacement.getDefaultInstance()) {
            if (!placement.display.instl && placement.video == Placement.VideoPlacement.getDefaultInstance()) {
                return ValidationError.create("DisplayPlacement must have 'Instl' parameter - true. Or VideoPlacement must not be a default instance")
            }
        } else if (placement.video == Placement.VideoPlacement.getDefaultInstance()) {
            // With neither a display part nor a video part set, the placement fails with the same
            // message.
            return ValidationError.create("DisplayPlacement must have 'Instl' parameter - true. Or VideoPlacement must not be a default instance")
        }
        return null
    }
}
