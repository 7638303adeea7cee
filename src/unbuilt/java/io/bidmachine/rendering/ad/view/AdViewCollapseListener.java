/*
 * Runs when an AdView collapses. It puts the view back into the parent and layout params saved in
 * its placeholder, discards that saved state, logs the collapse and dismisses the render
 * controller if there is one.
 */
package io.bidmachine.rendering.ad.view;

import android.view.ViewGroup;

import io.bidmachine.RenderLog;
import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.controller.AdViewController;
import io.bidmachine.rendering.internal.controller.RenderController;
import io.bidmachine.util.UtilConstants;
import io.bidmachine.util.ViewPlaceholder;
import io.bidmachine.util.ViewUtils;

import java.lang.ref.Reference;

public final class AdViewCollapseListener implements Action {
    public final io.bidmachine.rendering.ad.view.AdView adView;

    public AdViewCollapseListener(io.bidmachine.rendering.ad.view.AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void execute() {
        ViewPlaceholder placeholder = adView.placeholder;
        Reference reference = placeholder.parentRef;
        // The parent is held by reference and may be gone, in which case restore is skipped but
        // the saved state is still cleared.
        if (reference != null) {
            ViewGroup parent = (ViewGroup) reference.get();
            if (parent != null) {
                ViewUtils.restore(parent, adView, placeholder.params);
            }
        }
        Reference reference2 = placeholder.parentRef;
        if (reference2 != null) {
            reference2.clear();
        }
        // With both fields nulled, a second collapse finds no parent and restores nothing.
        placeholder.parentRef = null;
        placeholder.params = null;
        AdViewController state = adView.state;
        RenderLog.log(state.owner, "onCollapsed", false);
        RenderController controller = state.renderController;
        int value = UtilConstants.defaultValue;
        if (controller != null) {
            controller.dismiss();
        }
    }
}
