/*
 * Attaches children to an OverlayFrameLayout using FrameLayout params. Percent-based layout info
 * becomes params carrying that info's gravity, while default params make a child fill the frame.
 */
package com.lormetix.adn.layout3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormetix.adn.layout.LayoutAttacher;
import com.lormetix.adn.layout2.LayoutInfo;
import com.lormetix.adn.layout2.LayoutInfoParams;
import com.lormetix.adn.layout2.PercentLayoutInfo;
import com.lormetix.adn.node.ViewNode;

public class FrameLayoutNode extends LayoutAttacher {
    public FrameLayoutNode(ViewNode viewNode, OverlayFrameLayout overlayFrameLayout) {
        super(viewNode, overlayFrameLayout);
    }

    @Override
    public FrameLayout.LayoutParams createLayoutParams(LayoutInfo layoutInfo) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(new LayoutInfoParams(layoutInfo));
        // Gravity is taken from the layout info after the params are built from LayoutInfoParams.
        layoutParams.gravity = layoutInfo.getGravity();
        return layoutParams;
    }

    @Override
    public ViewGroup.LayoutParams createDefaultLayoutParams() {
        // -1 is MATCH_PARENT, so both width and height fill the frame.
        return new FrameLayout.LayoutParams(-1, -1);
    }

    @Override
    public LayoutInfo createLayoutSpec(View view) {
        // The view is ignored, and each call returns a new PercentLayoutInfo.
        return new PercentLayoutInfo();
    }
}
