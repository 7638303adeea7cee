/*
 * Connects child views to a Yoga host view. Each child gets a NodeLayoutInfo holding a new
 * LayoutNode bound to that child and measured through FlexLayout.ChildMeasureFunction.
 * addViewToGroup later pulls that node back out of the child's styler and adds the view and node
 * to the host, either appended or at a layer-based index.
 */
package com.lormetix.adn.view;

import android.view.View;
import android.view.ViewGroup;

import com.lormetix.adn.flex.LayoutNode;
import com.lormetix.adn.flex.LayoutNodeFactory;
import com.lormetix.adn.flexview.FlexLayout;
import com.lormetix.adn.layout.LayoutAttacher;
import com.lormetix.adn.layout2.LayoutInfo;
import com.lormetix.adn.layout2.NodeLayoutInfo;
import com.lormetix.adn.layout2.NodeLayoutParams;
import com.lormetix.adn.node.ViewNode;

public class YogaNodeManager extends LayoutAttacher {
    public NodeLayoutParams layoutParams;

    public YogaNodeManager(ViewNode viewNode, YogaView yogaView) {
        super(viewNode, yogaView);
    }

    @Override
    public LayoutInfo createLayoutConfig(View view) {
        NodeLayoutInfo nodeLayoutInfo = new NodeLayoutInfo();
        nodeLayoutInfo.setLayoutNode(buildRenderer(view));
        return nodeLayoutInfo;
    }

    /**
     * Binding the view and a measure function lets the host's flex layout ask the child for its
     * size.
     */
    public final LayoutNode buildRenderer(View view) {
        LayoutNode layoutNode = LayoutNodeFactory.create();
        layoutNode.setView(view);
        layoutNode.setMeasureFunction(new FlexLayout.ChildMeasureFunction());
        return layoutNode;
    }

    @Override
    public ViewGroup.LayoutParams createDefaultLayoutParams() {
        // -1 is MATCH_PARENT in both dimensions.
        return new ViewGroup.MarginLayoutParams(-1, -1);
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(LayoutInfo layoutInfo) {
        // Built from each child's own layoutInfo; the field keeps the latest.
        this.layoutParams = new NodeLayoutParams((NodeLayoutInfo) layoutInfo);
        return this.layoutParams;
    }

    @Override
    public void addViewToGroup(ViewNode viewNode, View view) {
        // Returns without adding when the host view has not been created yet.
        FlexLayout hostView = (YogaView) node.getView();
        if (hostView == null) {
            return;
        }
        LayoutInfo styler = viewNode.getStyler();
        // A child whose styler is not a NodeLayoutInfo, or has no layout node, is not added.
        if (styler instanceof NodeLayoutInfo) {
            LayoutNode layoutNode = ((NodeLayoutInfo) styler).getLayoutNode();
            if (layoutNode == null) {
                return;
            }
            // Controller mode 1 inserts at the index findInsertIndex gives for the child's layer
            // index; any other mode appends.
            if (viewNode.getNodeController().getMode() != 1) {
                hostView.addChildView(view, layoutNode);
            } else {
                hostView.addChildView(view, layoutNode, findInsertIndex(hostView, viewNode.getLayerIndex()));
            }
        }
    }
}
