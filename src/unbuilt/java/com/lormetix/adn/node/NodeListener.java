/*
 * Callbacks for a NodeAction on a node: whether to handle it, and its start and end.
 */
package com.lormetix.adn.node;

import com.lormetix.adn.touch.NodeAction;

public interface NodeListener {

    boolean shouldHandle(ViewNode node, NodeAction func);

    void onStart(ViewNode node, NodeAction func);

    void onEnd(ViewNode node, NodeAction func);
}
