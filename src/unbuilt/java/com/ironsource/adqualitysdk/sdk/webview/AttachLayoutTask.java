/*
 * A deferred task that adds a relative layout to a parent view group, sized to match the parent in
 * both directions, and attaches a layout-change listener to that parent.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class AttachLayoutTask extends Task3 {
    private ViewGroup parent;
    private RelativeLayout layout;
    private View.OnLayoutChangeListener layoutChangeListener;

    public AttachLayoutTask(ViewGroup parent, RelativeLayout layout, View.OnLayoutChangeListener layoutChangeListener) {
        this.parent = parent;
        this.layout = layout;
        this.layoutChangeListener = layoutChangeListener;
    }

    @Override
    public void execute() {
        parent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Removing before adding keeps the listener registered only once, even if this task runs
        // again for the same parent.
        parent.removeOnLayoutChangeListener(layoutChangeListener);
        parent.addOnLayoutChangeListener(layoutChangeListener);
    }
}
