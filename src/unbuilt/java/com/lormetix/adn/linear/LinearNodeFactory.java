/*
 * Container node that creates a LinearView and the LinearNode bound to it. It also handles two
 * template actions beyond those its superclass handles. Creator returns a new factory on each
 * call.
 */
package com.lormetix.adn.linear;

import com.lormetix.adn.json.TemplateNode;
import com.lormetix.adn.json.ValueParser;
import com.lormetix.adn.layout.ContainerNode;
import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.render.ImageRequest;

public class LinearNodeFactory extends ContainerNode {

    @Override
    public LinearView createView(ImageRequest request) {
        return new LinearView(request.getContext());
    }

    /**
     * Superclass actions take precedence. "14" passes a flag mask to applyGravity, and "51" passes
     * an int mode (0 to 3) to applyLayoutMode. Both casts expect layout to be the LinearNode that
     * createNode produces. Returning false leaves the action unhandled.
     */
    @Override
    public boolean handleAction(String type, TemplateNode action) {
        if (super.handleAction(type, action)) {
            return true;
        }
        switch (type) {
            case "14": // gravity
                ((LinearNode) layout).applyGravity(ValueParser.toFlagMask(action));
                return true;
            case "51": // layout mode
                ((LinearNode) layout).applyLayoutMode(action.asInt());
                return true;
            default:
                return false;
        }
    }

    @Override
    public LinearNode createNode() {
        return new LinearNode(this, (LinearView) view);
    }

    public static class Creator implements ViewNode.ViewProvider {

        @Override
        public LinearNodeFactory getNode() {
            return new LinearNodeFactory();
        }
    }

}
