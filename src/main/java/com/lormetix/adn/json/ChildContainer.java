/*
 * Declares one accessor through which a template node hands out its child nodes as a raw List.
 */
package com.lormetix.adn.json;

import java.util.List;

public interface ChildContainer {
    List getChildren();
}
