/*
 * Action that adds a view to the host's container, hidden and with the given layout parameters,
 * then posts a task bound to the host to the container's queue.
 */
package app.banner3;

import android.view.View;
import android.widget.FrameLayout;

import core.Unit;

import functions.Function0;

import views.ContainerLayout;

import com.adjust.sdk.l;

public final class ShowViewAction implements Function0 {
    public final View view;
    public final BannerContainer2 host;
    public final FrameLayout.LayoutParams layoutParams;

    public ShowViewAction(View view, BannerContainer2 host, FrameLayout.LayoutParams layoutParams) {
        this.view = view;
        this.host = host;
        this.layoutParams = layoutParams;
    }

    @Override
    public final Object invoke() {
        View view = this.view;
        // 8 is View.GONE, so the view is added without being drawn or taking space until something
        // makes it visible.
        view.setVisibility(8);
        BannerContainer2 host = this.host;
        ContainerLayout containerView = host.containerView;
        containerView.addView(view, layoutParams);
        // post queues the task on the container's UI thread, so it runs after this invoke returns
        // and the add is done.
        containerView.post(new l(host, 1));
        return Unit.INSTANCE;
    }
}
