/*
 * Works out measure specs for one node's view and caches sizes so that changes can be passed down
 * to children. measure first hides the node when the host's size falls outside the configured dp
 * ranges, then derives one dimension from the aspect ratio, clamps both specs with limits from the
 * node's LayoutInfo, and records the measured and host sizes. If either size changed and
 * propagation is on, each child's layoutView recomputes bounds, margins and padding from those
 * sizes. measureAspect is a second pass that reuses the dimension chosen in measure through
 * widthFromAspect, and applyViewLayout pushes dirty padding and layout params onto the view.
 */
package com.lormetix.adn.layout;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.lormetix.adn.layout2.LayoutInfo;
import com.lormetix.adn.layout2.PercentLayoutInfo;
import com.lormetix.adn.loader.LoadListener;
import com.lormetix.adn.node.EdgeInsets;
import com.lormetix.adn.node.StyleSet;
import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.util.ConversionUtil;

public class LayoutMeasurer  {
    public final ViewNode host;
    public int lastStateHeight;
    public int lastStateWidth;
    public final View view;
    /**
     * Sizes taken from the last specs without their modes; getWidth2 and getHeight2 return these,
     * while getMeasuredWidth and getMeasuredHeight read the view.
     */
    public int measuredHeight;
    public int measuredWidth;
    /**
     * layoutView does nothing unless this is set.
     */
    public boolean adjustable;
    /**
     * When set and the host is a ContainerNode, measure passes size changes down to the children.
     */
    public boolean propagateChanges;
    /**
     * Bounds in dp for the host's width and height, read as [min, max] by applyRanges.
     */
    public int[] widthRange;
    public int[] heightRange;
    /**
     * Null until measure derives a dimension from the aspect ratio; true when the width came from
     * the height, false when the height came from the width.
     */
    public Boolean widthFromAspect;

    public LayoutMeasurer(ViewNode viewNode, View view) {
        super();
        this.propagateChanges = false;
        this.adjustable = false;
        this.host = viewNode;
        this.view = view;
    }

    public LayoutInfo createLayoutConfig(View target) {
        return new PercentLayoutInfo();
    }

    public void setAdjustable(boolean adjustable) {
        this.adjustable = adjustable;
    }

    public final boolean updateMeasuredSize(int widthSpec, int heightSpec) {
        // Modes are dropped and only sizes are compared, so a change of mode alone returns false.
        widthSpec = View.MeasureSpec.getSize(widthSpec);
        heightSpec = View.MeasureSpec.getSize(heightSpec);
        if(this.measuredWidth != widthSpec || this.measuredHeight != heightSpec) {
            this.measuredWidth = widthSpec;
            this.measuredHeight = heightSpec;
            return true;
        }

        return false;
    }

    public int getMeasuredHeight() {
        return this.view.getMeasuredHeight();
    }

    public int getMeasuredWidth() {
        return this.view.getMeasuredWidth();
    }

    public final boolean applyRanges() {
        // With no ranges, no host node or no host, the node's hidden state is left as it is.
        if(this.host == null || (this.widthRange == null) && (this.heightRange == null)) {
            return false;
        }

        LoadListener loader = this.host.getHost();
        if(loader == null) {
            return false;
        }

        boolean isOut = this.isOutOfRange(loader.getWidth(), this.widthRange) || this.isOutOfRange(loader.getHeight(), this.heightRange);
        // This also unhides the node once both sizes are back in range.
        this.host.setHidden(isOut);
        return isOut;
    }

    public void applyViewLayout() {
        StyleSet extras= this.host.getExtras();
        // resolveFirst, resolveThird, resolveSecond and resolveFourth go to left, top, right and
        // bottom padding; reset then clears the dirty state so the next pass skips this.
        if(extras.isDirty()) {
            this.view.setPadding(extras.resolveFirst(), extras.resolveThird(), extras.resolveSecond(), extras.resolveFourth());
            extras.reset();
        }

        ContainerNode parent = this.host.getParent();
        // Params are rebuilt only for a view that already has some and whose LayoutInfo is dirty;
        // markClean stops later calls from rebuilding them again.
        if(parent != null && this.view.getLayoutParams() != null) {
            LayoutInfo styler = this.host.getStyler();
            if(styler.isDirty()) {
                ViewGroup.LayoutParams params = parent.createLayoutParams(styler);
                this.view.setLayoutParams(params);
                styler.markClean();
            }
        }
    }

    public final boolean updateLastState() {
        int width = this.host.getHost().getWidth();
        int height = this.host.getHost().getHeight();
        if(this.lastStateWidth != width || this.lastStateHeight != height) {
            this.lastStateWidth = width;
            this.lastStateHeight = height;
            return true;
        }

        return false;
    }

    public void setPropagateChanges(boolean propagateChanges) {
        this.propagateChanges = propagateChanges;
    }

    public Pair measure(int widthMeasureSpec, int heightMeasureSpec) {
        // A node hidden by its ranges keeps the incoming specs untouched.
        if(this.applyRanges()) {
            return new Pair(widthMeasureSpec, heightMeasureSpec);
        }

        LayoutInfo styler = this.host.getStyler();
        float aspect = styler.getAspectRatio();
        if(aspect > 0) {
            // Example: a height spec of size 200 with aspect 1.5 gives a width of (int)(200 * 1.5
            // + 0.5) = 300; in the other branch, a width of 300 gives (int)(300 / 1.5 + 0.5) =
            // 200. Neither branch runs when both layout sizes are zero or both are non-zero.
            if(styler.getLayoutWidth() == 0 && styler.getLayoutHeight() != 0) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(((int)((((float)View.MeasureSpec.getSize(heightMeasureSpec))) * aspect + 0.5)), 1073741824);
                this.widthFromAspect = true;
            }
            else if(styler.getLayoutWidth() != 0 && styler.getLayoutHeight() == 0) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(((int)((((float)View.MeasureSpec.getSize(widthMeasureSpec))) / aspect + 0.5)), 1073741824);
                this.widthFromAspect = false;
            }
        }

        Pair pair2 = this.resolveSpecs(styler, widthMeasureSpec, heightMeasureSpec);
        widthMeasureSpec = ((Integer) pair2.first).intValue();
        heightMeasureSpec = ((Integer) pair2.second).intValue();
        // Both checks run before the test, so both caches are updated even when the first one
        // already reports a change.
        boolean sizeChanged = this.updateMeasuredSize(widthMeasureSpec, heightMeasureSpec);
        boolean stateChanged = this.updateLastState();
        if(sizeChanged || stateChanged) {
            if(this.propagateChanges && (this.host instanceof ContainerNode)) {
                this.propagateSizes();
            }
        }

        return new Pair(Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec));
    }

    public Pair resolveSpecs(LayoutInfo layoutInfo, int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec uses getPaddingRight as its upper limit and getPaddingBottom as its lower
        // one; the height spec uses getPaddingLeft and getPaddingTop.
        return new Pair(Integer.valueOf(LayoutMeasurer.clampSpec(layoutInfo.getPaddingRight(), layoutInfo.getPaddingBottom(), widthMeasureSpec)),
            Integer.valueOf(LayoutMeasurer.clampSpec(layoutInfo.getPaddingLeft(), layoutInfo.getPaddingTop(), heightMeasureSpec)));
    }

    public int getWidth2() {
        return this.measuredWidth;
    }

    public static int clampSpec(int maxSize, int minSize, int measureSpec) {
        // Example: limits 300 and 100 turn a size of 500 into 300 with the same mode, and a size
        // of 50 into an exact 100; zero or negative limits are ignored. The lower check uses the
        // original size, not the capped one.
        int size = View.MeasureSpec.getSize(measureSpec);
        if(maxSize > 0 && size > maxSize) {
            measureSpec = View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.getMode(measureSpec));
        }

        if(minSize > 0 && size < minSize) {
            return View.MeasureSpec.makeMeasureSpec(minSize, View.MeasureSpec.EXACTLY);
        }

        return measureSpec;
    }

    public Pair measureAspect(int widthSpec, int heightSpec) {
        int desiredWidth = this.host.getLayoutWidth();
        int desiredHeight = this.host.getLayoutHeight();
        Pair result = null;
        // The derived dimension is recomputed only in AT_MOST mode when the size differs from the
        // desired one: the width becomes desiredWidth times the aspect ratio, exactly, and the
        // height is capped at desiredWidth; the other branch mirrors this with division.
        if(this.widthFromAspect != null) {
            int specMode;
            int specSize;
            if(this.widthFromAspect.booleanValue()) {
                specMode = View.MeasureSpec.getMode(heightSpec);
                specSize = View.MeasureSpec.getSize(heightSpec);
                if(specMode == View.MeasureSpec.AT_MOST && specSize != desiredWidth) {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(((int)(((float)desiredWidth) * this.host.getStyler().getAspectRatio() + 0.5)), View.MeasureSpec.EXACTLY);
                    heightSpec = View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.AT_MOST);
                    result = new Pair(Integer.valueOf(widthSpec), Integer.valueOf(heightSpec));
                }
            }
            else {
                specMode = View.MeasureSpec.getMode(widthSpec);
                specSize = View.MeasureSpec.getSize(widthSpec);
                if(specMode == View.MeasureSpec.AT_MOST && specSize != desiredHeight) {
                    heightSpec = View.MeasureSpec.makeMeasureSpec(((int)(((float)desiredHeight) / this.host.getStyler().getAspectRatio() + 0.5)), View.MeasureSpec.EXACTLY);
                    widthSpec = View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.AT_MOST);
                    result = new Pair(Integer.valueOf(widthSpec), Integer.valueOf(heightSpec));
                }
            }
        }

        // This may be null when nothing was recomputed and every limit holds; only a non-null
        // result updates the cached measured size, so callers must handle null.
        Pair clamped = this.clampSpecs(widthSpec, heightSpec, result, desiredWidth, desiredHeight, this.host.getStyler());
        if(clamped != null) {
            this.updateMeasuredSize(((Integer)clamped.first).intValue(), ((Integer)clamped.second).intValue());
        }

        return clamped;
    }

    public static int clampSpecWithMode(int maxPadding, int minPadding, int targetDimension, int measureSpec) {
        int parentSize = View.MeasureSpec.getSize(measureSpec);
        int mode = View.MeasureSpec.getMode(measureSpec);

        // In AT_MOST mode both the parent size and the target count: the cap applies if either
        // exceeds the maximum, and the exact minimum applies if either is below it. Example: with
        // max 300 and min 100, parent 250 and target 400 give AT_MOST 300, while parent 250 and
        // target 80 give exactly 100.
        if(mode == View.MeasureSpec.AT_MOST) {
            int result = measureSpec;
            if(maxPadding > 0 && Math.max(parentSize, targetDimension) > maxPadding) {
                // cap at max padding
                result = View.MeasureSpec.makeMeasureSpec(maxPadding, mode);
            }

            if(minPadding <= 0 || Math.min(targetDimension, parentSize) >= minPadding) {
                return result;
            }

            return View.MeasureSpec.makeMeasureSpec(minPadding, View.MeasureSpec.EXACTLY);
        }
        else {
            // In any other mode only the parent size is compared, as in clampSpec.
            int result = measureSpec;
            if(maxPadding > 0 && parentSize > maxPadding) {
                // cap at max padding
                result = View.MeasureSpec.makeMeasureSpec(maxPadding, View.MeasureSpec.getMode(result));
            }

            if(minPadding > 0 && parentSize < minPadding) {
                return View.MeasureSpec.makeMeasureSpec(minPadding, View.MeasureSpec.EXACTLY);
            }

            return result;
        }
    }

    public int getHeight2() {
        return this.measuredHeight;
    }

    public void setWidthRange(int[] widthRange) {
        this.widthRange = widthRange;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        // Without layout params there is nothing to change; setLayoutParams is called again so the
        // view picks up the new width.
        if(lp == null) {
            return;
        }

        lp.width = width;
        this.view.setLayoutParams(lp);
    }

    public Pair clampSpecs(int widthMeasureSpec, int heightMeasureSpec, Pair rangeLimit, int paddingWidth, int paddingHeight, LayoutInfo layoutInfo) {
        int maxWidthPadding = layoutInfo.getPaddingRight();
        int minWidthPadding = layoutInfo.getPaddingBottom();
        int maxHeightPadding = layoutInfo.getPaddingLeft();
        int minHeightPadding = layoutInfo.getPaddingTop();
        // The width limits are compared with paddingHeight and the height limits with
        // paddingWidth, the same pairing passed to clampSpecWithMode below; null comes back only
        // when no aspect result was given and all four limits hold.
        if(rangeLimit == null && (maxWidthPadding <= 0 || paddingHeight <= maxWidthPadding) && (minWidthPadding <= 0 || paddingHeight >= minWidthPadding)
            && (maxHeightPadding <= 0 || paddingWidth <= maxHeightPadding) && (minHeightPadding <= 0 || paddingWidth >= minHeightPadding)) {
            return rangeLimit;
        }

        return new Pair(Integer.valueOf(LayoutMeasurer.clampSpecWithMode(maxWidthPadding, minWidthPadding, paddingHeight, widthMeasureSpec)),
            Integer.valueOf(LayoutMeasurer.clampSpecWithMode(maxHeightPadding, minHeightPadding, paddingWidth, heightMeasureSpec)));
    }

    public void propagateSizes() {
        ContainerNode parent = (ContainerNode)this.host;
        // Children without a layout are skipped; every other child gets this node's measured size
        // and host size from the last measure.
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; ++i) {
            ViewNode child = parent.getChild(i);
            LayoutMeasurer childLayout = child.getLayout();
            if(childLayout != null) {
                childLayout.layoutView(this.measuredWidth, this.measuredHeight, this.lastStateWidth, this.lastStateHeight);
            }
        }
    }

    public void layoutView(int layoutWidth, int layoutHeight, int width, int height) {
        if(!this.adjustable) {
            return;
        }

        LayoutInfo styler = this.host.getStyler();
        View view = this.host.getView();
        if(view == null) {
            return;
        }

        // A true result from applyBounds counts as a change: the new size and margins are written
        // into the existing MarginLayoutParams object, and params of any other type are left
        // alone.
        if(styler.applyBounds(new EdgeInsets(layoutWidth, layoutHeight, width, height))) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if(params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)params;
                marginParams.width = styler.getLayoutWidth();
                marginParams.height = styler.getLayoutHeight();
                marginParams.leftMargin = styler.getLeftMargin();
                marginParams.rightMargin = styler.getRightMargin();
                marginParams.topMargin = styler.getTopMargin();
                marginParams.bottomMargin = styler.getBottomMargin();
            }
        }

        StyleSet extras = this.host.getExtras();
        // Padding uses the same side mapping as applyViewLayout.
        if(extras.applyBounds(new EdgeInsets(layoutWidth, layoutHeight, width, height))) {
            view.setPadding(extras.resolveFirst(), extras.resolveThird(), extras.resolveSecond(), extras.resolveFourth());
        }

        // This runs on every call for an adjustable node with a view, whether or not the bounds
        // changed.
        this.host.rebindActions();
    }

    public void setHeightRange(int[] heightRange) {
        this.heightRange = heightRange;
    }

    public final boolean isOutOfRange(int value, int[] range) {
        // Zero or negative values, null ranges and arrays longer than two count as in range.
        // Example: with range {320, 600}, the pixel value is converted to dp and counts as out
        // below 320 or above 600, with both ends inclusive.
        if(value > 0 && range != null && range.length <= 2) {
            value = ConversionUtil.pxToDp(value);
            if(value < range[0] || value > range[1]) {
                return true;
            }

            return false;
        }

        return false;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        if(lp == null) {
            return;
        }

        lp.height = height;
        this.view.setLayoutParams(lp);
    }
}
