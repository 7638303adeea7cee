/*
 * A ViewNodeAware type that also receives a VisibilityTimer collector.
 */
package com.lormetix.adn.node;

import com.lormetix.adn.layout.VisibilityTimer;

public interface PerfCollectorAware extends ViewNodeAware {

    void setPerfCollector(VisibilityTimer collector);
}
