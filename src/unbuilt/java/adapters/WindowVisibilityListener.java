/*
 * Forwards each window visibility change, given as a platform View visibility constant, together
 * with the stored EventSink to dp_2.a, keeping no state of its own.
 */
package adapters;

import android.view.ViewTreeObserver;

import com.inmobi.media.dp_2;

import channels.EventSink;

public final class WindowVisibilityListener implements ViewTreeObserver.OnWindowVisibilityChangeListener {
    public final EventSink sink;

    public WindowVisibilityListener(EventSink sink) {
        this.sink = sink;
    }

    @Override // android.view.ViewTreeObserver.OnWindowVisibilityChangeListener
    public final void onWindowVisibilityChanged(int i) {
        dp_2.a(this.sink, i);
    }
}
