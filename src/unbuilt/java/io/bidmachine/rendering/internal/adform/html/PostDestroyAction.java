/*
 * Posts DestroyAdAction to the UI thread instead of destroying inline, so this action never
 * touches the MRAID view itself.
 */
package io.bidmachine.rendering.internal.adform.html;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.utils.UiThread;

public final class PostDestroyAction implements Action {

    @NonNull
    public final AdformHtmlAd ad;

    public PostDestroyAction(@NonNull AdformHtmlAd ad) {
        this.ad = ad;
    }

    @Override
    public void execute() {
        UiThread.post(new DestroyAdAction(ad));
    }
}
