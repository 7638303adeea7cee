/*
 * Adds the views of child nodes into a container's ViewGroup at the right position, building their
 * layout params through the subclass's createLayoutParams; the host passed in must be a
 * ContainerNode.
 */
package com.lormetix.adn.layout;

import android.view.View;
import android.view.ViewGroup;

import com.lormetix.adn.layout2.LayoutInfo;
import com.lormetix.adn.node.ViewNode;

import java.util.List;

public abstract class LayoutAttacher extends LayoutMeasurer {
    public LayoutAttacher(ViewNode viewNode, ViewGroup group) {
        super(viewNode, group);
    }

    public abstract ViewGroup.LayoutParams createDefaultLayoutParams();

    // position of the view of the next bound sibling, -1 to append
    public int findInsertIndex(ViewGroup container, int childIndex) {
        // Example: with children A, B and C, childIndex 0, B unbound and C bound, C's position in
        // the container is returned so the new view goes before it; indexOfChild gives -1 if C's
        // view is not in the container, which appends.
        List children = ((ContainerNode)this.host).getChildren();
        int i = childIndex + 1;
        int size = children.size();
        while(i < size) {
            ViewNode child = (ViewNode)children.get(i);
            if(!child.isBound()) {
                ++i;
                continue;
            }

            return container.indexOfChild(child.getView());
        }

        return -1;
    }

    public abstract ViewGroup.LayoutParams createLayoutParams(LayoutInfo layoutInfo);

    public void attachChild(ViewNode viewNode) {
        View view;
        // Nothing happens unless the child and the host are both bound and the child already has a
        // view.
        if(viewNode != null && viewNode.isBound()) {
            if(this.host.isBound()) {
                if((((View)(view = viewNode.getView()))) != null) {
                    this.addViewToGroup(viewNode, view);
                    return;
                }
            }
        }
    }

    public void setClipChildren2(boolean clip) {
        if(this.view != null) {
            ((ViewGroup)this.view).setClipChildren(clip);
        }
    }

    public void addViewToGroup(ViewNode viewNode, View view) {
        ViewGroup group= (ViewGroup)this.host.getView();
        // Only insert mode 1 places the view by layer index; any other mode appends it at the end.
        if(viewNode.getWorkingState().getInsertMode() != 1) {
            group.addView(view, this.createLayoutParams(viewNode.getStyler()));
            return;
        }

        group.addView(view, this.findInsertIndex(group, viewNode.getLayerIndex()), this.createLayoutParams(viewNode.getStyler()));
    }
}
