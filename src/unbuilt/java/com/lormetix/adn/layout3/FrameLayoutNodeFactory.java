/*
 * Node type for frame containers. The nested provider returns fresh factories, the view is an
 * OverlayFrameLayout built from an ImageRequest's context, and the attacher wraps that same view.
 */
package com.lormetix.adn.layout3;

import com.lormetix.adn.image.ImageRequest;
import com.lormetix.adn.layout.ContainerNode;
import com.lormetix.adn.node.ViewNode;

public class FrameLayoutNodeFactory extends ContainerNode {

    public static class ViewNodeFactoryCreator implements ViewNode.ViewProvider {
        @Override
        public FrameLayoutNodeFactory getNode() {
            return new FrameLayoutNodeFactory();
        }
    }

    @Override
    public FrameLayoutNode createViewNode() {
        // The cast requires this.view to be an OverlayFrameLayout such as createViewFromContext
        // returns. Any other view type throws ClassCastException.
        return new FrameLayoutNode(this, (OverlayFrameLayout) this.view);
    }

    @Override
    public OverlayFrameLayout createViewFromContext(ImageRequest imageRequest) {
        return new OverlayFrameLayout(imageRequest.getContext());
    }
}
