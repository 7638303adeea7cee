/*
 * Builds Android margin layout params from the width and height stored on a NodeLayoutInfo's
 * flexbox node; margins keep the zero values the two-argument super constructor gives them.
 */
package com.lormetix.adn.layout2;

import android.view.ViewGroup;

import com.lormetix.adn.util.ConversionUtil;
import com.lormetix.adn.flexbox.SizeValue;

public class NodeLayoutParams extends ViewGroup.MarginLayoutParams {

    public NodeLayoutParams(NodeLayoutInfo layoutInfo) {
        super(toLayoutSize(layoutInfo.getLayoutNode().getWidth()),
                toLayoutSize(layoutInfo.getLayoutNode().getHeight()));
    }

    /**
     * AUTO becomes WRAP_CONTENT, POINT is converted from dp to pixels, and any other unit, percent
     * for example, becomes MATCH_PARENT.
     */
    public static int toLayoutSize(SizeValue sizeValue) {
        switch (sizeValue.unit) {
            case AUTO:
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            case POINT:
                return ConversionUtil.dpToPx(sizeValue.value);
            default:
                return ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
