/*
 * Layout adapter for a LinearView. It builds LinearLayout.LayoutParams for children, taking
 * gravity from each child's LayoutInfo. It also applies gravity and layout mode straight to the
 * inherited view, which it casts to LinearView, so that view must be one. The reversed flag set
 * here is read by LinearView through isReversed while it lays out, to flip child order.
 */
package com.lormetix.adn.linear;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lormetix.adn.layout.LayoutAttacher;
import com.lormetix.adn.layout2.LayoutInfo;
import com.lormetix.adn.layout2.LayoutInfoParams;
import com.lormetix.adn.layout2.PercentLayoutInfo;
import com.lormetix.adn.node.ViewNode;

public class LinearNode extends LayoutAttacher {

    public boolean reversed = false;

    public LinearNode(ViewNode parent, LinearView field) {
        super(parent, field);
    }

    @Override
    public ViewGroup.LayoutParams createDefaultLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LinearLayout.LayoutParams createLayoutParams(LayoutInfo layoutInfo) {
        // Gravity is set separately from the LayoutInfo after the params are built from
        // LayoutInfoParams.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LayoutInfoParams(layoutInfo));
        layoutParams.gravity = layoutInfo.getGravity();
        return layoutParams;
    }

    @Override
    public LayoutInfo createInfo(View v) {
        return new PercentLayoutInfo();
    }

    public void applyGravity(int value) {
        ((LinearView) view).setGravity(value);
    }

    /**
     * Modes 0 and 1 are row and column, and 2 and 3 are their reversed forms. A mode and its
     * reverse share an orientation and differ only in the flag. Any other value leaves both
     * orientation and flag unchanged.
     */
    public void applyLayoutMode(int value) {
        switch (value) {
            case 0: // row
                reversed = false;
                ((LinearView) view).setOrientation(LinearLayout.HORIZONTAL);
                break;
            case 1: // column
                reversed = false;
                ((LinearView) view).setOrientation(LinearLayout.VERTICAL);
                break;
            case 3: // column, reversed
                reversed = true;
                ((LinearView) view).setOrientation(LinearLayout.VERTICAL);
                break;
            case 2: // row, reversed
                reversed = true;
                ((LinearView) view).setOrientation(LinearLayout.HORIZONTAL);
                break;
        }
    }

    public boolean isReversed() {
        return reversed;
    }
}
