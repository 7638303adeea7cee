/*
 * Base view node whose layout is a LayoutMeasurer built from this node and its view.
 */
package com.lormetix.adn.node;

import com.lormetix.adn.layout.LayoutMeasurer;

public abstract class AbstractViewNode extends ViewNode {

    @Override
    public LayoutMeasurer createLayout()
    {
        return new LayoutMeasurer(this, this.view);
    }
}
