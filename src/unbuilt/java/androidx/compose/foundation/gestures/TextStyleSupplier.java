/*
 * Function0 that defers one call on a stored target chosen by variant: a ScrollableNode read, a
 * TextForegroundStyle read, or, for any variant above 1, a PlayableViewModel close click.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.text.style.TextForegroundStyle;

import app.playable.PlayableViewModel;

import base.Unit;

public final class TextStyleSupplier implements functions.Function0 {
    public final Object target;
    public final int variant;

    public TextStyleSupplier(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ScrollableNode.b((ScrollableNode) this.target);
            case 1:
                return TextForegroundStyle.a((TextForegroundStyle) this.target);
            default:
                ((PlayableViewModel) this.target).onCloseClick();
                // Unit is returned so the close action still fits the Function0 shape.
                return Unit.INSTANCE;
        }
    }
}
