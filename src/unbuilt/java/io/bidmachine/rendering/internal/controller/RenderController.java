/*
 * Interface for a controller that owns a render view. It takes an event listener, attaches into a
 * template container and an overlay container, and drives playback and teardown.
 */
package io.bidmachine.rendering.internal.controller;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.rendering.internal.RenderView;

public interface RenderController {

    @Nullable
    RenderView getView();

    void setListener(@Nullable AdEventListener listener);

    void attachViews(@NonNull ViewGroup templateContainer, @NonNull ViewGroup overlayContainer);

    void setMuted(boolean muted);

    boolean isReady();

    void dismiss();

    void pause();

    void resume();

    void setActive(boolean active);

    void hide();

    void destroy();

}
