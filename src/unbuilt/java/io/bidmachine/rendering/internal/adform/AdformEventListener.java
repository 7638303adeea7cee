/*
 * Callbacks an Adform ad uses to report a finished load, a close, a failed load or a failed show;
 * each one passes the ad itself.
 */
package io.bidmachine.rendering.internal.adform;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.model.AdformError;

public interface AdformEventListener {

    void onAdLoaded(@NonNull AdformAd ad);

    void onAdClosed(@NonNull AdformAd ad);

    void onAdLoadFailed(@NonNull AdformAd ad, @NonNull AdformError error);

    void onAdShowFailed(@NonNull AdformAd ad, @NonNull AdformError error);

}
