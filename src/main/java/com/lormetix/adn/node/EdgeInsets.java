/*
 * Mutable holder of four integer insets with public fields and getters.
 */
package com.lormetix.adn.node;

public class EdgeInsets {

    public int top;
    public int left;
    public int bottom;
    public int right;

    /**
     * Arguments run left, top, right, bottom, unlike the field order, so positional calls must
     * follow this order.
     */
    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }
}
