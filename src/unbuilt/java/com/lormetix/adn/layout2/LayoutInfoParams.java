/*
 * Builds Android margin layout params from a LayoutInfo by copying its width, height and four
 * margins once, in the constructor.
 */
package com.lormetix.adn.layout2;

import android.view.ViewGroup;

public class LayoutInfoParams extends ViewGroup.MarginLayoutParams {
    public LayoutInfoParams(LayoutInfo layoutInfo) {
        super(validateSize(layoutInfo.getLayoutWidth()), validateSize(layoutInfo.getLayoutHeight()));
        topMargin = layoutInfo.getTopMargin();
        bottomMargin = layoutInfo.getBottomMargin();
        leftMargin = layoutInfo.getLeftMargin();
        rightMargin = layoutInfo.getRightMargin();
    }

    /**
     * Maps -1 to MATCH_PARENT and -2 to WRAP_CONTENT; every other value, including other negatives
     * such as -5, is returned unchanged.
     */
    public static int validateSize(int size) {
        if (size < 0) {
            switch (size) {
                case -1:
                    return MATCH_PARENT;
                case -2:
                    return WRAP_CONTENT;
            }
        }
        return size;
    }
}
