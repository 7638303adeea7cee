/*
 * Callback interface through which an ad reports its lifecycle, from receiving its config, through
 * playback state changes and individual events, to errors and shutdown.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.model.AdConfig;
import io.bidmachine.rendering.model.AdEvent;
import io.bidmachine.util.ErrorInfo;

public interface AdEventListener {

    void onConfig(@NonNull AdConfig config);

    void onStart();

    void onError(@NonNull ErrorInfo error);

    void onPause();

    void onResume();

    void onEvent(@NonNull AdEvent event);

    void onComplete();

    void onClose();

    void onStop();

}
