package com.lorrafen.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewSwitcher;

/**
 * ViewSwitcher that shows only one banner at the same time.
 * <p>
 * Each child is either {@link android.view.View#VISIBLE} or {@link android.view.View#GONE}.
 * It's possible to change which View is <i>visible</i> by one call with
 * {@link com.lorrafen.ads.BannerSwitcher#showOnly(int, boolean)} method.
 *
 * @see #showOnly(int, boolean)
 */
public class BannerSwitcher extends ViewSwitcher {

    /**
     * Instantiates a new Banner switcher.
     *
     * @param context the context
     */
    public BannerSwitcher(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Banner switcher.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public BannerSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides all other views and shows only one view.
     *
     * @param index      index of view to show, any negative values will be normalized to childCount-1,
     *                   values not below childCount to 0
     * @param useDefAnim if true animation set in {@link #setInAnimation} and {@link #setOutAnimation} will be applied
     * @see #setInAnimation(android.view.animation.Animation)
     * @see #setOutAnimation(android.view.animation.Animation)
     */
    public void showOnly(int index, boolean useDefAnim) {
        // The animations are read once and compared by identity below to spot a show animation
        // still attached to a child.
        final Animation showAnim = getInAnimation();
        final Animation hideAnim = getOutAnimation();

        final int childCount = getChildCount();

        // Out-of-range indices wrap to the other end: with three children, 3 becomes 0 and -1
        // becomes 2. With no children the loop does nothing.
        if (index >= getChildCount()) {
            index = 0;
        } else if (index < 0) {
            index = getChildCount() - 1;
        }

        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);

            if (i == index) {
                // The show animation starts before the child becomes visible, so it plays from the
                // first visible frame.
                if (useDefAnim && showAnim != null) {
                    child.startAnimation(showAnim);
                }
                child.setVisibility(View.VISIBLE);

            } else {
                // The hide animation plays only for a child that was visible; children already
                // hidden skip it.
                if (useDefAnim && hideAnim != null && child.getVisibility() == View.VISIBLE) {
                    child.startAnimation(hideAnim);
                } else if (child.getAnimation() == showAnim) {
                    child.clearAnimation();
                }
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gets index of which view is currently visible.
     *
     * @return int index of visible child view, or -1 if everything is hidden
     */
    public int getVisibleChildIndex() {
        // The lowest index wins if several children are visible.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            if (getChildAt(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Gets index of which view is currently hidden.
     *
     * @return int index of hidden child view, or -1 if everything is visible
     */
    public int getInvisibleChildIndex() {
        // Only GONE counts as hidden; an INVISIBLE child is not reported.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            if (getChildAt(i).getVisibility() == View.GONE) {
                return i;
            }
        }

        return -1;
    }
}
