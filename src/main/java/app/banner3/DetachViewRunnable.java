/*
 * Runnable that takes a given view out of the banner host when run.
 */
package app.banner3;

import android.view.View;

public final class DetachViewRunnable implements Runnable {
    public final View view;
    public final BannerContainer2 host;

    public DetachViewRunnable(View view, BannerContainer2 host) {
        this.view = view;
        this.host = host;
    }

    @Override
    public final void run() {
        View view = this.view;
        // Calls removeView only when the view has some parent; an already detached view is left
        // alone.
        if (view.getParent() != null) {
            host.removeView(view);
        }
    }
}
