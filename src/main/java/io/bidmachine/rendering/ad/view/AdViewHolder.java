/*
 * Keeps one static, process-wide weak reference to a view.
 */
package io.bidmachine.rendering.ad.view;

import java.lang.ref.WeakReference;

public final class AdViewHolder {
    public static WeakReference viewRef;
}
