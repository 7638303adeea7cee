/*
 * A FrameLayout that lets a ViewNode drive its measurement, background, border and background
 * color, and reports draw, layout and measure timings to an optional VisibilityTimer. Both
 * collaborators are injected through setters and may be absent. Every hook except
 * setBackgroundColor checks them for null and otherwise behaves like a plain FrameLayout.
 */
package com.lormetix.adn.layout3;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.lormetix.adn.drawing.DrawLayer;
import com.lormetix.adn.layout.LayoutMeasurer;
import com.lormetix.adn.layout.VisibilityTimer;
import com.lormetix.adn.node.PerfCollectorAware;
import com.lormetix.adn.node.ViewNode;

public class OverlayFrameLayout extends FrameLayout implements PerfCollectorAware {
    /**
     * Optional timer set through setPerfCollector. Each timed hook re-reads this field after the
     * super call rather than reusing the earlier read.
     */
    public VisibilityTimer perfCollector;
    public ViewNode viewNode;

    public OverlayFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // dispatchDraw passes false here and draw passes true to the same timer calls. This
        // separates the child-drawing pass from the whole-view pass, and FrameLayout's draw itself
        // calls dispatchDraw.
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
    public void draw(Canvas canvas) {
        VisibilityTimer visibilityTimer = this.perfCollector;
        if (visibilityTimer != null) {
            visibilityTimer.markResumeStart(true);
        }
        ViewNode viewNode = this.viewNode;
        // Width and height are read only when a tracker exists. Otherwise they stay 0 and are not
        // used.
        DrawLayer updateTracker = viewNode == null ? null : viewNode.getUpdateTracker();
        int width = updateTracker != null ? getWidth() : 0;
        int height = updateTracker != null ? getHeight() : 0;
        if (updateTracker != null) {
            // The background is painted before super.draw so the view's content and children cover
            // it. The border is painted after super.draw so it sits on top.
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

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        VisibilityTimer visibilityTimer = this.perfCollector;
        if (visibilityTimer != null) {
            visibilityTimer.markPauseStart();
        }
        super.onLayout(changed, left, top, right, bottom);
        VisibilityTimer visibilityTimer2 = this.perfCollector;
        if (visibilityTimer2 != null) {
            visibilityTimer2.accumulatePausedTime();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewNode viewNode = this.viewNode;
        if (viewNode != null) {
            // Without a node or a layout, timing is skipped and the incoming specs are measured
            // unchanged at the end of the method.
            LayoutMeasurer layout = viewNode.getLayout();
            if (layout != null) {
                VisibilityTimer visibilityTimer = this.perfCollector;
                if (visibilityTimer != null) {
                    visibilityTimer.markShown();
                }
                Pair<Integer, Integer> measure = layout.measure(widthMeasureSpec, heightMeasureSpec);
                // The layout turns the parent's specs into new ones, and super.onMeasure applies
                // them to this view and its children.
                super.onMeasure(measure.first, measure.second);
                // Optional second pass, e.g. to apply an aspect ratio
                Pair<Integer, Integer> measureAspect = layout.measureAspect(widthMeasureSpec, heightMeasureSpec);
                // A non-null result runs FrameLayout measurement a second time, so its measured
                // size replaces that of the first pass.
                if (measureAspect != null) {
                    super.onMeasure(measureAspect.first, measureAspect.second);
                }
                VisibilityTimer visibilityTimer2 = this.perfCollector;
                if (visibilityTimer2 != null) {
                    visibilityTimer2.accumulateVisibleTime();
                    return;
                }
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        ViewNode viewNode = this.viewNode;
        if (viewNode != null) {
            // Passes visibility changes of this view or an ancestor to the node. With no node,
            // they are ignored.
            viewNode.notifyStateChanged(view, visibility);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the color never reaches FrameLayout's own background and the
        // node handles it. viewNode must be set before this runs, or it throws
        // NullPointerException.
        this.viewNode.invalidateIfChanged(color);
    }

    @Override
    public void setPerfCollector(VisibilityTimer visibilityTimer) {
        this.perfCollector = visibilityTimer;
    }

    @Override
    public void setViewNode(ViewNode viewNode) {
        this.viewNode = viewNode;
    }
}
