/*
 * Lets an object be told which ViewNode it belongs to.
 */
package com.lormetix.adn.node;

public interface ViewNodeAware {

    void setViewNode(ViewNode host);
}
