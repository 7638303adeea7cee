/*
 * Describes a view's layout as sizes, margins, padding, gravity and aspect ratio, filled from
 * template attributes through parseAttribute and resolved against the edge insets passed to
 * applyBounds, with a dirty flag that markClean resets.
 */
package com.lormetix.adn.layout2;

import com.lormetix.adn.json.TemplateNode;
import com.lormetix.adn.node.EdgeInsets;

public interface LayoutInfo {

    int getLayoutHeight();

    boolean applyBounds(EdgeInsets bounds);

    boolean parseAttribute(String attribute, TemplateNode value);

    int getBoundsWidth();

    int getGravity();

    int getRightMargin();

    int getPaddingTop();

    int getPaddingBottom();

    void markClean();

    float getAspectRatio();

    boolean isDirty();

    int getLayoutWidth();

    int getPaddingLeft();

    int getBottomMargin();

    int getLeftMargin();

    int getBoundsHeight();

    int getPaddingRight();

    int getTopMargin();
}
