/*
 * Posts DestroyPlayerAction to the UI thread instead of running it inline, so the player is
 * destroyed and its field cleared on that thread.
 */
package io.bidmachine.rendering.internal.adform.video;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.utils.UiThread;

public final class PostDestroyPlayerAction implements Action {

    @NonNull
    public final AdformVideoAd ad;

    public PostDestroyPlayerAction(@NonNull AdformVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void execute() {
        UiThread.post(new DestroyPlayerAction(ad));
    }
}
