/*
 * Container node whose view is a YogaView and whose layout is a YogaNodeManager, created through
 * ShadowNodeFactory. How a child's styler is made depends on its parent: under another
 * YogaShadowNode it uses the inherited createStyler, otherwise its own manager builds a
 * NodeLayoutInfo. createView gives root views match-parent margin parameters, which
 * YogaView.onMeasure later fills with margins.
 */
package com.lormetix.adn.view;

import android.view.View;
import android.view.ViewGroup;

import com.lormetix.adn.layout.ContainerNode;
import com.lormetix.adn.layout.LayoutAttacher;
import com.lormetix.adn.layout2.LayoutInfo;
import com.lormetix.adn.layout2.NodeLayoutInfo;
import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.request.ImageRequest;

public class YogaShadowNode extends ContainerNode {

    public static class ShadowNodeFactory implements ViewNode.ViewProvider {
        @Override
        public YogaShadowNode getNode() {
            return new YogaShadowNode();
        }
    }

    @Override
    public void initialize() {
        // Runs after super.initialize() and needs this.styler to be a NodeLayoutInfo, otherwise
        // the cast throws ClassCastException.
        super.initialize();
        ((YogaView) this.view).setYogaNode(((NodeLayoutInfo) this.styler).getLayoutNode());
    }

    @Override
    public YogaNodeManager createLayout() {
        return new YogaNodeManager(this, (YogaView) this.view);
    }

    @Override
    public LayoutInfo createStyler(View view) {
        if (this.parent instanceof YogaShadowNode) {
            return super.createStyler(view);
        }
        // Depends on this.layout being the YogaNodeManager that createLayout returns.
        return ((YogaNodeManager) this.layout).createLayoutConfig(view);
    }

    @Override
    public YogaView createView(ImageRequest imageRequest) {
        YogaView yogaView = new YogaView(imageRequest.getContext());
        ViewNode viewNode = this.parent;
        // No parent means a root, which fills its container; under another YogaShadowNode no
        // parameters are set here, and any other parent supplies its default parameters.
        if (viewNode == null) {
            yogaView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
        } else if (!(viewNode instanceof YogaShadowNode)) {
            yogaView.setLayoutParams(((LayoutAttacher) viewNode.getLayout()).createDefaultLayoutParams());
        }
        return yogaView;
    }
}
