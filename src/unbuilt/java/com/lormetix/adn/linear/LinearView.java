/*
 * LinearLayout that hands measuring, background and border drawing, and visibility notices to its
 * bound ViewNode. When a VisibilityTimer is set, it brackets the measure, layout and draw passes
 * with calls to it. It lays children out in reverse by having getChildAt count from the end during
 * onLayout, but only when the node's layout is a LinearNode reporting isReversed.
 */
package com.lormetix.adn.linear;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import com.lormetix.adn.drawing.DrawLayer;
import com.lormetix.adn.layout.LayoutMeasurer;
import com.lormetix.adn.layout.VisibilityTimer;
import com.lormetix.adn.node.PerfCollectorAware;
import com.lormetix.adn.node.ViewNode;

public class LinearView extends LinearLayout implements PerfCollectorAware {

    public ViewNode node;

    /**
     * Flag to indicate that we want to hijack getChildAt()
     */
    public boolean reverseChildren;

    /**
     * Notified around the measure, layout and draw passes.
     */
    public VisibilityTimer perfCollector;

    public LinearView(Context context) {
        super(context);
    }

    /**
     * With reversal active, index i maps to getChildCount() - 1 - i, so with 3 children index 0
     * returns the child stored at 2. The flag is true only inside onLayout, so callers outside
     * layout see stored order.
     */
    @Override
    public View getChildAt(int index) {
        if (reverseChildren && node != null) {
            LayoutMeasurer layout = node.getLayout();
            if (layout instanceof LinearNode && ((LinearNode) layout).isReversed())
                // Return index from end
                return super.getChildAt(getChildCount() - index - 1);

        }
        // Default
        return super.getChildAt(index);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // markPauseStart before the pass and accumulatePausedTime after it bracket the time spent
        // laying out.
        if (perfCollector != null) {
            perfCollector.markPauseStart();
        }
        // While layouting our child views, use a reversed index
        // if the layout is ROW_REVERSE or COLUMN_REVERSE.
        this.reverseChildren = true;
        super.onLayout(changed, l, t, r, b);
        this.reverseChildren = false;
        if (perfCollector != null) {
            perfCollector.accumulatePausedTime();
        }
    }

    /**
     * Child drawing is bracketed with false, while draw below brackets the whole-view pass with
     * true.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (perfCollector != null) {
            perfCollector.markResumeStart(false);
        }
        super.dispatchDraw(canvas);
        if (perfCollector != null) {
            perfCollector.onVisibilityChanged(false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (perfCollector != null) {
            perfCollector.markResumeStart(true);
        }
        // The background is painted before super.draw and the border after it, both at the current
        // size, so the border sits over the children. Width and height stay 0 without a tracker,
        // but they are unused in that case.
        DrawLayer drawTracker = null;
        int width = 0, height = 0;
        if (node != null) {
            drawTracker = node.getUpdateTracker();
        }
        if (drawTracker != null) {
            width = getWidth();
            height = getHeight();
            drawTracker.drawBackground(canvas, width, height);
        }
        super.draw(canvas);
        if (drawTracker != null) {
            drawTracker.drawBorder(canvas, width, height);
        }
        if (perfCollector != null) {
            perfCollector.onVisibilityChanged(true);
        }
    }

    @Override
    public void setViewNode(ViewNode node) {
        this.node = node;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (node != null) {
            node.notifyStateChanged(changedView, visibility);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutMeasurer layoutMeasurer = null;
        if (node != null) {
            layoutMeasurer = node.getLayout();
        }
        if (layoutMeasurer != null) {
            if (perfCollector != null) {
                perfCollector.markShown();
            }
            // The layout's specs replace the incoming ones. If measureAspect returns a pair,
            // measuring runs a second time with it, so the aspect result decides the final size.
            // Without a layout, plain LinearLayout measuring applies.
            Pair<Integer, Integer> size = layoutMeasurer.measure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(size.first, size.second);
            size = layoutMeasurer.measureAspect(widthMeasureSpec, heightMeasureSpec);
            if (size != null) {
                super.onMeasure(size.first, size.second);
            }
            if (perfCollector != null) {
                perfCollector.accumulateVisibleTime();
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setPerfCollector(VisibilityTimer perfCollector) {
        this.perfCollector = perfCollector;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Does not call super. The color goes to the node instead, so node must be set before this
        // is called.
        node.invalidateIfChanged(color);
    }
}
