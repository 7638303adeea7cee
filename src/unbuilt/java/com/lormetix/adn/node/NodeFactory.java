/*
 * Builds a ViewNode tree from an AdNode description using providers registered under type keys.
 * createRoot checks the cached ad, wraps a new NodeTreeImpl around its script, builds the tree
 * through createNodeTree, and reports an event only when the root type is known. createNodeTree
 * recurses depth first, attaching each node to its parent before binding its config and building
 * its own children.
 */
package com.lormetix.adn.node;

import android.text.TextUtils;

import com.lormetix.adn.adinfo.AdInfo2;
import com.lormetix.adn.block.BlockNode;
import com.lormetix.adn.button.ButtonNode;
import com.lormetix.adn.config2.EventLogger;
import com.lormetix.adn.div.DivNode;
import com.lormetix.adn.image.ImageNode;
import com.lormetix.adn.layout.ContainerNode;
import com.lormetix.adn.pager.ViewPagerNode;
import com.lormetix.adn.response.AdNode;
import com.lormetix.adn.response.CachedAd;
import com.lormetix.adn.shape.ShapeNode;
import com.lormetix.adn.stats.Events;
import com.lormetix.adn.text.TextNode;
import com.lormetix.adn.tree.LoadListener;
import com.lormetix.adn.tree.NodeTreeImpl;

import java.util.HashMap;

public class NodeFactory {

    /**
     * Maps a type key to its provider; registerCreator replaces any earlier provider for the same
     * key.
     */
    public final HashMap<String, ViewNode.ViewProvider> creators = new HashMap<>();

    public NodeFactory() {
        registerCreator("1", new DivNode.Provider());
        registerCreator("2", new TextNode.Provider());
        registerCreator("3", new ButtonNode.Provider());
        registerCreator("4", new ImageNode.Provider());
        registerCreator("5", new BlockNode.Provider());
        registerCreator("6", new ShapeNode.Provider());
        registerCreator("7", new ViewPagerNode.Provider());
    }

    public LoadListener createRoot(CachedAd cache, AdInfo2 baseCtx) {

        if (cache == null || cache.node == null || TextUtils.isEmpty(cache.key)) {
            return null;
        }

        EventLogger.Event log = EventLogger.newEvent();
        log.adType = Events.NODE_TREE;

        LoadListener root = new NodeTreeImpl();
        root.setScript(cache.node.script);

        ViewNode nodeTree = createNode(root, cache.node);

        if (nodeTree != null) {
            root.setRootNode(nodeTree);
            EventLogger.report(2230102, log, baseCtx);

            return root;
        }

        return null;
    }

    public ViewNode createNode(LoadListener root, AdNode adNode) {

        // The root gets no parent and layer index -1.
        return createNodeTree(root, adNode, null, -0x1);
    }

    /**
     * An unregistered type gives null; for a child that result is ignored, so the subtree is
     * dropped while siblings keep their array index as layerIndex, e.g. children [known, unknown,
     * known] get layer indexes 0 and 2. Overlay containers get no children built here.
     */
    public ViewNode createNodeTree(LoadListener root, AdNode adNode, ContainerNode parent, int layerIndex) {

        ViewNode.ViewProvider creator = creators.get(adNode.adType);
        ViewNode node = creator == null ? null : creator.getNode();

        if (node == null) {
            return null;
        }

        if (parent != null) {
            parent.addChild(node);
        }

        node.setFactory(this);
        node.setLayerIndex(layerIndex);
        node.setHost(root);

        node.bindConfig(adNode);

        if (adNode.children != null && node instanceof ContainerNode && !((ContainerNode) node).isOverlay()) {
            for (int i = 0x0; i < adNode.children.length; i++) {
                createNodeTree(root, adNode.children[i], (ContainerNode) node, i);
            }
        }

        return node;
    }

    public void registerCreator(String adnType, ViewNode.ViewProvider creator) {

        creators.put(adnType, creator);
    }
}
