/*
 * Builds a carousel node whose view is a CarouselView and ties a CarouselAdapter, CarouselLayout
 * and CarouselScroller to it. applyNode creates the adapter and scroller from the node's children,
 * using the NodeFactory stored earlier by applyConfig. Commands then change orientation, looping,
 * flinging, snap mode, auto-scroll and circular data. Incoming JSON goes to the node controller
 * first and otherwise feeds non-circular item data as well as the widget itself.
 */
package com.lormetix.adn.recycler;

import com.lormetix.adn.feature.FeatureGate;
import com.lormetix.adn.layout.ContainerNode;
import com.lormetix.adn.node.NodeFactory;
import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.render.ImageRequest;
import com.lormetix.adn.response.AdNode;
import com.lormetix.adn.json.TemplateNode;

import org.json.JSONObject;

public class CarouselWidget extends ContainerNode {

    public static class Factory implements ViewNode.ViewProvider {
        @Override
        public ViewNode getNode() {
            // Returns null when the feature gate is off, so no carousel node is built.
            return FeatureGate.isEnabled() ? new CarouselWidget() : null;
        }
    }

    public NodeFactory bindingHost;
    public CarouselAdapter adapter;
    public CarouselScroller scroller;

    @Override
    public boolean isOverlay() {
        return true;
    }

    @Override
    public CarouselLayout createLayout() {
        return new CarouselLayout(this, (CarouselView)view);
    }

    @Override
    public void applyConfig(NodeFactory host) {
        // Stored for applyNode, which hands it to the adapter as its node creator, so this call
        // has to come first.
        bindingHost = host;
    }

    @Override
    public CarouselView createView(ImageRequest config) {
        return new CarouselView(config.getContext());
    }

    @Override
    public void clear() {
        super.clear();
        // Dropping both makes later commands and JSON updates skip them until applyNode runs
        // again.
        scroller = null;
        adapter = null;
    }

    @Override
    public void startTransitions() {
        if (adapter != null) {
            // The adapter rebinds its items only when this listener differs from the one it holds.
            adapter.setListener(listener);
        }
    }

    @Override
    public void applyNode(AdNode response) {
        final AdNode[] descriptors = response.children;
        // Without children no adapter or scroller is created, and the commands that need them do
        // nothing.
        if (descriptors != null && descriptors.length > 0) {
            // Check if this is a circular list
            boolean circular = false;
            // Key "50" in either the attributes or the data fields makes the list circular.
            if ((response.attributes != null &&
                     response.attributes.containsKey("50")) ||
                    (response.dataFields != null &&
                         response.dataFields.containsKey("50"))) {
                circular = true;
            }
            adapter = new CarouselAdapter(circular, descriptors,
                bindingHost, this);
            ((CarouselView)view).setAdapter(adapter);
            scroller = new CarouselScroller(this);
        }
        super.applyNode(response);
    }

    @Override
    public void updateFromJson(JSONObject json) {
        if (json == null || json.length() == 0) return;
        if (isBound()) {
            if (!getNodeController().handleJson(json)) {
                // isBound is checked again after handleJson, so the update is dropped if the node
                // is no longer bound by then; circular adapters take their data through command
                // "50" instead.
                if (isBound()) {
                    if (adapter != null && !adapter.isCircular()) {
                        adapter.addItems(json);
                    }
                    super.updateFromJson(json);
                }
            }
        }
    }

    @Override
    public boolean handleAction(String cmd, TemplateNode desc) {
        switch (cmd) {
            case "50":
                // Add items to the carousel
                if (adapter != null && adapter.isCircular()) {
                    adapter.addItems(desc.getValue());
                }
                return true;
            case "51":
                // Set the scrolling direction
                ((CarouselLayout)layout).setOrientation(desc.getInt());
                return true;
            case "52":
                // Set scrolling type
                int scrollType = desc.getInt();
                if (adapter != null) {
                    adapter.setLooping((scrollType & 2) != 0);
                }
                if (scroller != null) {
                    scroller.setFlingEnabled((scrollType & 1) == 0);
                    scroller.setScrollState(scrollType & 28);
                }
                return true;
            case "53":
                // Autoscroller
                if (scroller != null) {
                    scroller.startAutoScroll(desc.getInt());
                }
                return true;
        }
        return super.handleAction(cmd, desc);
    }

}
