/*
 * Runnable that adds a view to the host's container view, records it as the host's latest view,
 * and sets a click listener bound to the host.
 */
package app.banner3;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import com.bytedance.sdk.openadsdk.activity.single.d;

public final class AttachViewRunnable implements Runnable {
    public final BannerContainer2 host;
    public final View view;

    public AttachViewRunnable(View view, BannerContainer2 host) {
        this.host = host;
        this.view = view;
    }

    @Override
    public final void run() {
        BannerContainer2 host = this.host;
        ViewGroup containerView = host.containerView;
        View view = this.view;
        containerView.addView(view);
        // Held weakly, so this record alone does not keep the view in memory.
        host.lastView = new WeakReference<>(view);
        view.setOnClickListener(new d(host, 1));
    }
}
