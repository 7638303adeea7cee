/*
 * Adapts a flexbox LayoutNode to LayoutInfo. parseAttribute turns numeric attribute ids and size
 * strings into setter calls on the node and then recomputes the node's layout, while the margin
 * getters read the node's computed edge positions back out. Width and height are reported as
 * constant -1, and padding, gravity and aspect ratio as constant zero. The node must be set
 * through setLayoutNode before parseAttribute, applyBounds, layoutIfNeeded or any margin getter
 * runs, since each dereferences it. The dirty flag is raised by each accepted attribute and
 * cleared by markClean.
 */
package com.lormetix.adn.layout2;

import com.lormetix.adn.util.ConversionUtil;
import com.lormetix.adn.json.TemplateNode;
import com.lormetix.adn.node.EdgeInsets;
import com.lormetix.adn.flexbox.AlignContent;
import com.lormetix.adn.flexbox.AlignItems;
import com.lormetix.adn.flexbox.AlignSelf;
import com.lormetix.adn.flexbox.Display2;
import com.lormetix.adn.flexbox.Edge;
import com.lormetix.adn.flexbox.FlexDirection;
import com.lormetix.adn.flexbox.FlexWrap;
import com.lormetix.adn.flexbox.Justify;
import com.lormetix.adn.flexbox.LayoutNode;
import com.lormetix.adn.flexbox.Overflow;
import com.lormetix.adn.flexbox.PositionType;
import com.lormetix.adn.flexbox.SizeUnit;
import com.lormetix.adn.flexbox.SizeValue;

public class NodeLayoutInfo implements LayoutInfo {

    /**
     * Set by each attribute that parseAttribute accepts and cleared by markClean; it is public, so
     * callers can also write it directly.
     */
    public boolean dirty;
    /**
     * Null until setLayoutNode is called.
     */
    public LayoutNode layoutNode;
    /**
     * Replaced by reference in applyBounds.
     */
    public EdgeInsets bounds = new EdgeInsets(0, 0, 0, 0);

    /**
     * Constant -1, which LayoutInfoParams.validateSize maps to MATCH_PARENT, so the node's own
     * height is not reported here.
     */
    @Override
    public int getLayoutHeight() {
        return -1;
    }

    @Override
    public int getBoundsWidth() {
        return bounds.getTop();
    }

    /**
     * Gravity is not tracked for flexbox nodes and is always reported as 0.
     */
    @Override
    public int getGravity() {
        return 0;
    }

    /**
     * Reads the right-edge position from the node's computed layout; the cast truncates toward
     * zero, so 12.7 becomes 12 and -3.4 becomes -3.
     */
    @Override
    public int getRightMargin() {
        return (int) layoutNode.getLayoutPosition(Edge.RIGHT);
    }

    /**
     * Padding parsed under ids 140 to 148 is stored on the node, but this getter returns a
     * constant zero.
     */
    @Override
    public int getPaddingTop() {
        return 0;
    }

    @Override
    public int getPaddingBottom() {
        return 0;
    }

    @Override
    public void markClean() {
        dirty = false;
    }

    /**
     * Always zero, even after id 135 has set an aspect ratio on the node.
     */
    @Override
    public float getAspectRatio() {
        return 0;
    }

    @Override
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Same -1 sentinel as getLayoutHeight, which LayoutInfoParams turns into MATCH_PARENT.
     */
    @Override
    public int getLayoutWidth() {
        return -1;
    }

    @Override
    public int getPaddingLeft() {
        return 0;
    }

    /**
     * Bottom, left and top margins follow the same rule as the right margin: the computed edge
     * position, truncated to int.
     */
    @Override
    public int getBottomMargin() {
        return (int) layoutNode.getLayoutPosition(Edge.BOTTOM);
    }

    @Override
    public int getLeftMargin() {
        return (int) layoutNode.getLayoutPosition(Edge.LEFT);
    }

    @Override
    public int getBoundsHeight() {
        return bounds.getLeft();
    }

    @Override
    public int getPaddingRight() {
        return 0;
    }

    @Override
    public int getTopMargin() {
        return (int) layoutNode.getLayoutPosition(Edge.TOP);
    }

    /**
     * Runs calculateLayout only when the node reports its layout invalid, so a call right after
     * parseAttribute has already laid out the node skips it.
     */
    public void layoutIfNeeded() {
        if (!layoutNode.isLayoutValid()) {
            layoutNode.calculateLayout();
        }
    }

    public LayoutNode getLayoutNode() {
        return layoutNode;
    }

    /**
     * Replacing the node leaves the dirty flag and the stored bounds as they were.
     */
    public void setLayoutNode(LayoutNode layoutNode) {
        this.layoutNode = layoutNode;
    }

    /**
     * Stores the insets for the bounds getters and returns whether the node's layout is currently
     * valid; unlike PercentLayoutInfo, the result does not depend on whether any attribute is
     * relative.
     */
    @Override
    public boolean applyBounds(EdgeInsets bounds) {
        this.bounds = bounds;
        return layoutNode.isLayoutValid();
    }

    /**
     * The value's string form is parsed into a SizeValue before the id is checked, so an
     * unreadable value returns false for any id, leaving the node and the dirty flag untouched.
     */
    @Override
    public boolean parseAttribute(String name, final TemplateNode value) {
        // This null check is the only one; value itself is dereferenced by toString and must not
        // be null.
        final SizeValue sizeValue = SizeValue.parse(value.toString());
        if (sizeValue == null) {
            return false;
        }

        // Attribute keys are numeric ids.
        switch (name) {
            // Width takes three forms: AUTO makes it automatic, PERCENT passes the number through
            // as a percentage, and any other unit is treated as dp and converted to pixels; a
            // percent value of 50 calls setWidthPercent(50).
            case "101": {
                if (sizeValue.unit == SizeUnit.AUTO) {
                    layoutNode.setWidthAuto();
                } else if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setWidthPercent(sizeValue.value);
                } else {
                    layoutNode.setWidth(ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            // Height follows the same AUTO, PERCENT or dp choice as width.
            case "102": {
                if (sizeValue.unit == SizeUnit.AUTO) {
                    layoutNode.setHeightAuto();
                } else if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setHeightPercent(sizeValue.value);
                } else {
                    layoutNode.setHeight(ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            // Minimum and maximum sizes (ids 103 to 106) have no AUTO branch: any unit other than
            // PERCENT, AUTO included, sends the parsed number through dpToPx.
            case "103": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setMinWidthPercent(sizeValue.value);
                } else {
                    layoutNode.setMinWidth(ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "104": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setMinHeightPercent(sizeValue.value);
                } else {
                    layoutNode.setMinHeight(ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "105": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setMaxWidthPercent(sizeValue.value);
                } else {
                    layoutNode.setMaxWidth(ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "106": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setMaxHeightPercent(sizeValue.value);
                } else {
                    layoutNode.setMaxHeight(ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            // Ids 107 to 115 each set the position offset of one edge, in the order left, top,
            // right, bottom, start, end, horizontal, vertical and all, with the same AUTO, PERCENT
            // or dp choice as width.
            case "107": {
                if (sizeValue.unit == SizeUnit.AUTO) {
                    layoutNode.setPositionAuto(Edge.LEFT);
                } else if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPositionPercent(Edge.LEFT, sizeValue.value);
                } else {
                    layoutNode.setPosition(Edge.LEFT, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "108": {
                if (sizeValue.unit == SizeUnit.AUTO) {
                    layoutNode.setPositionAuto(Edge.TOP);
                } else if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPositionPercent(Edge.TOP, sizeValue.value);
                } else {
                    layoutNode.setPosition(Edge.TOP, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "109": {
                if (sizeValue.unit == SizeUnit.AUTO) {
                    layoutNode.setPositionAuto(Edge.RIGHT);
                } else if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPositionPercent(Edge.RIGHT, sizeValue.value);
                } else {
                    layoutNode.setPosition(Edge.RIGHT, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "110": {
                if (sizeValue.unit == SizeUnit.AUTO) {
                    layoutNode.setPositionAuto(Edge.BOTTOM);
                } else if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPositionPercent(Edge.BOTTOM, sizeValue.value);
                } else {
                    layoutNode.setPosition(Edge.BOTTOM, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "111": {
                if (sizeValue.unit == SizeUnit.AUTO) {
                    layoutNode.setPositionAuto(Edge.START);
                } else if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPositionPercent(Edge.START, sizeValue.value);
                } else {
                    layoutNode.setPosition(Edge.START, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "112": {
                if (sizeValue.unit == SizeUnit.AUTO) {
                    layoutNode.setPositionAuto(Edge.END);
                } else if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPositionPercent(Edge.END, sizeValue.value);
                } else {
                    layoutNode.setPosition(Edge.END, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "113": {
                if (sizeValue.unit == SizeUnit.AUTO) {
                    layoutNode.setPositionAuto(Edge.HORIZONTAL);
                } else if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPositionPercent(Edge.HORIZONTAL, sizeValue.value);
                } else {
                    layoutNode.setPosition(Edge.HORIZONTAL, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "114": {
                if (sizeValue.unit == SizeUnit.AUTO) {
                    layoutNode.setPositionAuto(Edge.VERTICAL);
                } else if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPositionPercent(Edge.VERTICAL, sizeValue.value);
                } else {
                    layoutNode.setPosition(Edge.VERTICAL, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "115": {
                if (sizeValue.unit == SizeUnit.AUTO) {
                    layoutNode.setPositionAuto(Edge.ALL);
                } else if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPositionPercent(Edge.ALL, sizeValue.value);
                } else {
                    layoutNode.setPosition(Edge.ALL, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            // Ids 116 to 124 set margins in the same edge order as positions; like min and max
            // sizes they have no AUTO case, so an AUTO unit is converted as dp.
            case "116": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setMarginPercent(Edge.LEFT, sizeValue.value);
                } else {
                    layoutNode.setMargin(Edge.LEFT, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "117": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setMarginPercent(Edge.TOP, sizeValue.value);
                } else {
                    layoutNode.setMargin(Edge.TOP, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "118": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setMarginPercent(Edge.RIGHT, sizeValue.value);
                } else {
                    layoutNode.setMargin(Edge.RIGHT, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "119": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setMarginPercent(Edge.BOTTOM, sizeValue.value);
                } else {
                    layoutNode.setMargin(Edge.BOTTOM, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "120": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setMarginPercent(Edge.START, sizeValue.value);
                } else {
                    layoutNode.setMargin(Edge.START, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "121": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setMarginPercent(Edge.END, sizeValue.value);
                } else {
                    layoutNode.setMargin(Edge.END, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "122": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setMarginPercent(Edge.HORIZONTAL, sizeValue.value);
                } else {
                    layoutNode.setMargin(Edge.HORIZONTAL, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "123": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setMarginPercent(Edge.VERTICAL, sizeValue.value);
                } else {
                    layoutNode.setMargin(Edge.VERTICAL, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "124": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setMarginPercent(Edge.ALL, sizeValue.value);
                } else {
                    layoutNode.setMargin(Edge.ALL, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            // Enum-valued attributes ignore the unit and round the parsed number to the nearest
            // int before lookup, so 2.5 becomes 3 and 2.4 becomes 2.
            case "125": {
                layoutNode.setJustifyContent(Justify.fromValue(Math.round(sizeValue.value)));
                break;
            }
            case "126": {
                layoutNode.setJustifyItems(Justify.fromValue(Math.round(sizeValue.value)));
                break;
            }
            case "127": {
                layoutNode.setJustifySelf(Justify.fromValue(Math.round(sizeValue.value)));
                break;
            }
            // Flex grow, flex shrink and aspect ratio pass the parsed number through as is, with
            // no unit check and no dp conversion.
            case "128": {
                layoutNode.setFlexGrow(sizeValue.value);
                break;
            }
            case "129": {
                layoutNode.setAlignSelf(AlignSelf.fromValue(Math.round(sizeValue.value)));
                break;
            }
            case "130": {
                layoutNode.setAlignContent(AlignContent.fromValue(Math.round(sizeValue.value)));
                break;
            }
            case "131": {
                layoutNode.setFlexShrink(sizeValue.value);
                break;
            }
            // Flex basis in dp uses id 132 and flex basis as a percentage uses id 134; neither
            // checks the unit, so a percent value sent to 132 is still converted as dp.
            case "132": {
                layoutNode.setFlexBasis(ConversionUtil.dpToPx(sizeValue.value));
                break;
            }
            case "133": {
                layoutNode.setPositionType(PositionType.fromValue(Math.round(sizeValue.value)));
                break;
            }
            case "134": {
                layoutNode.setFlexBasisPercent(sizeValue.value);
                break;
            }
            case "135": {
                layoutNode.setAspectRatio(sizeValue.value);
                break;
            }
            case "136": {
                layoutNode.setAlignItems(AlignItems.fromValue(Math.round(sizeValue.value)));
                break;
            }
            case "137": {
                layoutNode.setFlexWrap(FlexWrap.fromValue(Math.round(sizeValue.value)));
                break;
            }
            case "138": {
                layoutNode.setOverflow(Overflow.fromValue(Math.round(sizeValue.value)));
                break;
            }
            case "139": {
                layoutNode.setDisplay(Display2.fromValue(Math.round(sizeValue.value)));
                break;
            }
            // Padding ids 140 to 148 follow the margin edge order and also treat every unit other
            // than PERCENT as dp.
            case "140": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPaddingPercent(Edge.LEFT, sizeValue.value);
                } else {
                    layoutNode.setPadding(Edge.LEFT, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "141": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPaddingPercent(Edge.TOP, sizeValue.value);
                } else {
                    layoutNode.setPadding(Edge.TOP, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "142": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPaddingPercent(Edge.RIGHT, sizeValue.value);
                } else {
                    layoutNode.setPadding(Edge.RIGHT, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "143": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPaddingPercent(Edge.BOTTOM, sizeValue.value);
                } else {
                    layoutNode.setPadding(Edge.BOTTOM, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "144": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPaddingPercent(Edge.START, sizeValue.value);
                } else {
                    layoutNode.setPadding(Edge.START, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "145": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPaddingPercent(Edge.END, sizeValue.value);
                } else {
                    layoutNode.setPadding(Edge.END, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "146": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPaddingPercent(Edge.HORIZONTAL, sizeValue.value);
                } else {
                    layoutNode.setPadding(Edge.HORIZONTAL, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "147": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPaddingPercent(Edge.VERTICAL, sizeValue.value);
                } else {
                    layoutNode.setPadding(Edge.VERTICAL, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            case "148": {
                if (sizeValue.unit == SizeUnit.PERCENT) {
                    layoutNode.setPaddingPercent(Edge.ALL, sizeValue.value);
                } else {
                    layoutNode.setPadding(Edge.ALL, ConversionUtil.dpToPx(sizeValue.value));
                }
                break;
            }
            // Borders (ids 149 to 157) take only absolute widths: the number is converted from dp
            // whatever unit it was written with.
            case "149": {
                layoutNode.setBorder(Edge.LEFT, ConversionUtil.dpToPx(sizeValue.value));
                break;
            }
            case "150": {
                layoutNode.setBorder(Edge.TOP, ConversionUtil.dpToPx(sizeValue.value));
                break;
            }
            case "151": {
                layoutNode.setBorder(Edge.RIGHT, ConversionUtil.dpToPx(sizeValue.value));
                break;
            }
            case "152": {
                layoutNode.setBorder(Edge.BOTTOM, ConversionUtil.dpToPx(sizeValue.value));
                break;
            }
            case "153": {
                layoutNode.setBorder(Edge.START, ConversionUtil.dpToPx(sizeValue.value));
                break;
            }
            case "154": {
                layoutNode.setBorder(Edge.END, ConversionUtil.dpToPx(sizeValue.value));
                break;
            }
            case "155": {
                layoutNode.setBorder(Edge.HORIZONTAL, ConversionUtil.dpToPx(sizeValue.value));
                break;
            }
            case "156": {
                layoutNode.setBorder(Edge.VERTICAL, ConversionUtil.dpToPx(sizeValue.value));
                break;
            }
            case "157": {
                layoutNode.setBorder(Edge.ALL, ConversionUtil.dpToPx(sizeValue.value));
                break;
            }
            // Gaps: 158 sets the column gap, 159 the row gap and 160 both through
            // FlexDirection.ALL, each converted from dp.
            case "158": {
                layoutNode.setGap(FlexDirection.COLUMN, ConversionUtil.dpToPx(sizeValue.value));
                break;
            }
            case "159": {
                layoutNode.setGap(FlexDirection.ROW, ConversionUtil.dpToPx(sizeValue.value));
                break;
            }
            case "160": {
                layoutNode.setGap(FlexDirection.ALL, ConversionUtil.dpToPx(sizeValue.value));
                break;
            }
            // Unknown ids return here, before the dirty flag is set and before any layout runs.
            default: {
                return false;
            }
        }

        // Reached only after a setter has run; the layout is recomputed at once for every accepted
        // attribute, so parsing N attributes runs N layout passes instead of deferring to
        // layoutIfNeeded.
        dirty = true;
        layoutNode.calculateLayout();
        return true;
    }
}
