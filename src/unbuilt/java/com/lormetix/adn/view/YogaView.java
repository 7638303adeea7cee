/*
 * Flex layout view that reports layout, measure and draw timing to an optional VisibilityTimer. It
 * also lets an owning ViewNode run measurement, receive visibility changes and paint a background
 * and border. Each framework hook wraps its super call with timer calls, and every timer and node
 * use is null-checked, so the view also works without them.
 */
package com.lormetix.adn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.lormetix.adn.drawing.DrawLayer;
import com.lormetix.adn.flex.Edge;
import com.lormetix.adn.flexview.FlexLayout;
import com.lormetix.adn.layout.VisibilityTimer;
import com.lormetix.adn.node.PerfCollectorAware;
import com.lormetix.adn.node.ViewNode;

public class YogaView extends FlexLayout implements PerfCollectorAware {
    public VisibilityTimer perfCollector;
    public ViewNode viewNode;

    public YogaView(Context context) {
        super(context);
    }

    @Override
    public void setPerfCollector(VisibilityTimer visibilityTimer) {
        this.perfCollector = visibilityTimer;
    }

    @Override
    public void setViewNode(ViewNode viewNode) {
        this.viewNode = viewNode;
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        VisibilityTimer visibilityTimer = this.perfCollector;
        if (visibilityTimer != null) {
            visibilityTimer.markPauseStart();
        }
        super.onLayout(z, i, i2, i3, i4);
        VisibilityTimer visibilityTimer2 = this.perfCollector;
        if (visibilityTimer2 != null) {
            visibilityTimer2.accumulatePausedTime();
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        ViewNode viewNode = this.viewNode;
        // Measurement goes through the node's layout only when that layout is a YogaNodeManager;
        // otherwise this measures as a plain FlexLayout.
        if (viewNode == null || !(viewNode.getLayout() instanceof YogaNodeManager)) {
            super.onMeasure(i, i2);
            return;
        }
        // The node's layout measures before super.onMeasure, which then runs with the same measure
        // specs.
        this.viewNode.getLayout().measure(i, i2);
        VisibilityTimer visibilityTimer = this.perfCollector;
        if (visibilityTimer != null) {
            visibilityTimer.markShown();
        }
        super.onMeasure(i, i2);
        // A root view takes its margins from its layout node.
        if (!(getParent() instanceof YogaView)) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Margins are cast from float with truncation, so 12.7 becomes 12; only
            // MarginLayoutParams are updated, which YogaShadowNode.createView sets for roots.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins((int) getYogaNode().getLayoutMargin(Edge.LEFT), (int) getYogaNode().getLayoutMargin(Edge.TOP), (int) getYogaNode().getLayoutMargin(Edge.RIGHT), (int) getYogaNode().getLayoutMargin(Edge.BOTTOM));
            }
        }
        VisibilityTimer visibilityTimer2 = this.perfCollector;
        if (visibilityTimer2 != null) {
            visibilityTimer2.accumulateVisibleTime();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Passes false around child drawing, whereas draw passes true around drawing the view
        // itself.
        VisibilityTimer visibilityTimer = this.perfCollector;
        if (visibilityTimer != null) {
            visibilityTimer.markResumeStart(false);
        }
        super.dispatchDraw(canvas);
        VisibilityTimer visibilityTimer2 = this.perfCollector;
        if (visibilityTimer2 != null) {
            visibilityTimer2.onVisibilityChanged(false);
        }
    }

    @Override
    public void onVisibilityChanged(View view, int i) {
        // Forwards visibility changes, including those reported for an ancestor view, to the
        // owning node.
        ViewNode viewNode = this.viewNode;
        if (viewNode != null) {
            viewNode.notifyStateChanged(view, i);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The background is painted before super.draw, so content covers it, and the border after,
        // so it sits on top.
        VisibilityTimer visibilityTimer = this.perfCollector;
        if (visibilityTimer != null) {
            visibilityTimer.markResumeStart(true);
        }
        ViewNode viewNode = this.viewNode;
        DrawLayer updateTracker = null;
        if (viewNode != null) {
            updateTracker = viewNode.getUpdateTracker();
        }
        int width = 0;
        int height = 0;
        // Width and height are read only when a tracker exists; otherwise they stay 0 and are not
        // used.
        if (updateTracker != null) {
            width = getWidth();
            height = getHeight();
            updateTracker.drawBackground(canvas, width, height);
        }
        super.draw(canvas);
        if (updateTracker != null) {
            updateTracker.drawBorder(canvas, width, height);
        }
        VisibilityTimer visibilityTimer2 = this.perfCollector;
        if (visibilityTimer2 != null) {
            visibilityTimer2.onVisibilityChanged(true);
        }
    }
}
