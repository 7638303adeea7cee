/*
 * A view node that owns an ordered list of child nodes and passes its lifecycle calls on to them.
 * Attach, clear, JSON updates, JSON properties and update listeners reach each child as well as
 * the container itself. Its layout object is cast to LayoutAttacher, which builds layout params
 * for children and adds their views to the container's ViewGroup, so these calls need a layout of
 * that type.
 */
package com.lormetix.adn.layout;

import android.view.ViewGroup;

import com.lormetix.adn.json.TemplateNode;
import com.lormetix.adn.layout2.LayoutInfo;
import com.lormetix.adn.node.ViewNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public abstract class ContainerNode extends ViewNode {
    /**
     * Live list in insertion order; getChildren returns this same list, and
     * LayoutAttacher.findInsertIndex reads it to place views.
     */
    public final List<ViewNode> children = new ArrayList();

    @Override
    public void attach() {
        // The container attaches before its children, and null entries are skipped.
        super.attach();
        for (ViewNode child : this.children) {
            if (child != null) {
                child.attach();
            }
        }
    }

    public void notifyChildAdded(ViewNode viewNode) {
        if (viewNode != null && layout != null) {
            ((LayoutAttacher) layout).attachChild(viewNode);
        }
    }

    @Override
    public boolean handleAction(String action, TemplateNode node) {
        // action "60" toggles clipping of the children
        if (!"60".equals(action)) {
            return super.handleAction(action, node);
        }
        ((LayoutAttacher) getLayout()).setClipChildren2(node.asInt() == 1);
        return true;
    }

    public boolean isOverlay() {
        return false;
    }

    public final int getChildCount() {
        return this.children.size();
    }

    public ViewNode getChild(int index) {
        if (index < 0 || index >= this.children.size()) {
            return null;
        }
        return this.children.get(index);
    }

    public ViewGroup.LayoutParams createLayoutParams(LayoutInfo layoutInfo) {
        // A child's LayoutMeasurer.applyViewLayout calls this on its parent to rebuild its params
        // from a dirty LayoutInfo.
        return ((LayoutAttacher) layout).createLayoutParams(layoutInfo);
    }

    @Override
    public void onJsonProperty(String key, JSONObject json) {
        // Only bound children receive the property, and they receive it before the container does.
        for (ViewNode viewNode : this.children) {
            if (viewNode.isBound()) {
                viewNode.onJsonProperty(key, json);
            }
        }
        super.onJsonProperty(key, json);
    }

    public List<ViewNode> getChildren() {
        return this.children;
    }

    @Override
    public void addUpdateListener(ViewNode.ViewNodeListener viewNodeListener) {
        super.addUpdateListener(viewNodeListener);
        // Only children present now get the listener; addChild does not pass it on to children
        // added later.
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((ViewNode) it.next()).addUpdateListener(viewNodeListener);
        }
    }

    public void addChild(ViewNode viewNode) {
        if (viewNode != null) {
            // This does not call notifyChildAdded, so the child's view is not put into the
            // ViewGroup here.
            this.children.add(viewNode);
            viewNode.addBinding(this);
        }
    }

    @Override
    public void clear() {
        super.clear();
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((ViewNode) it.next()).clear();
        }
    }

    @Override
    public void updateFromJson(JSONObject json) {
        // Skipped for a null or empty object, one the working state says to skip, or an unbound
        // container; otherwise the children update first, then the container.
        if (json != null && json.length() > 0 && !getWorkingState().shouldSkip(json) && isBound()) {
            Iterator it = this.children.iterator();
            while (it.hasNext()) {
                ((ViewNode) it.next()).updateFromJson(json);
            }
            super.updateFromJson(json);
        }
    }

    @Override
    public void notifyLayoutChanged() {
        super.notifyLayoutChanged();
        // ViewGroups skip their own drawing by default, and clearing that flag lets the container
        // draw when the tracker enables drawing.
        if (updateTracker.isDrawEnabled() && getView() != null) {
            ((ViewGroup) getView()).setWillNotDraw(false);
        }
    }
}
