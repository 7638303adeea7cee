/*
 * Action that removes its view from the host's container view and returns Unit.
 */
package app.banner3;

import android.view.View;

import core.Unit;

import functions.Function0;

public final class RemoveViewAction implements Function0 {
    public final BannerContainer2 host;
    public final View view;

    public RemoveViewAction(View view, BannerContainer2 host) {
        this.host = host;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        View view = this.view;
        // Unlike the detach runnable, this makes no parent check and removes from containerView
        // rather than from the host.
        host.containerView.removeView(view);
        return Unit.INSTANCE;
    }
}
