/*
 * Lays out a CarouselView with a LinearLayoutManager, horizontal until setOrientation changes it,
 * and leaves the positioning of item views to the RecyclerView. Child views get RecyclerView
 * layout params wrapping percent-based layout info from their nodes. It also answers geometry
 * queries for the scroller: adapter positions of the first and last fully or partly visible items,
 * and the child index of the view spanning the container's center.
 */
package com.lormetix.adn.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.adn.layout.LayoutAttacher;
import com.lormetix.adn.layout2.LayoutInfo;
import com.lormetix.adn.layout2.LayoutInfoParams;
import com.lormetix.adn.layout2.PercentLayoutInfo;
import com.lormetix.adn.node.ViewNode;

public class CarouselLayout extends LayoutAttacher {

    public final LinearLayoutManager layoutManager;

    public CarouselLayout(ViewNode node, CarouselView parent) {
        super(node, parent);
        layoutManager = new LinearLayoutManager(parent.getContext(),
            LinearLayoutManager.HORIZONTAL, false);
        // Installed in the constructor, so the orientation setters and find methods below act on
        // the manager the view is using.
        parent.setLayoutManager(layoutManager);
    }

    @Override
    public void layoutChildren() {}

    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation);
    }

    @Override
    public ViewGroup.LayoutParams createDefaultLayoutParams() {
        return new androidx.recyclerview.widget.RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns an index into the view's current children, not an adapter position, which is how the
     * scroller uses it with getChildAt. Bounds include margins: start less the leading margin, end
     * plus the trailing margin. Example: width 300 gives center 150; with children spanning 0 to
     * 200 and 200 to 300, the walk starts at child 1, whose start 200 is past 150, steps back to
     * child 0 and returns 0 because its end 200 reaches 150.
     */
    public int findCenterItemIndex() {
        boolean vertical = layoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
        final CarouselView view = (CarouselView)container;
        int center;
        if (vertical) {
            center = view.getHeight()/2;
        }
        else {
            center = view.getWidth()/2;
        }
        // See if the item at the middle of the view spans the center
        int count = view.getChildCount();
        int i = count/2;
        boolean movedBack = false;
        // Walks back only while a child starts past the center and forward otherwise, stopping if it
        // must turn forward after walking back; -1 means no child spans the center.
        while (i >= 0 && i < count) {
            final View child = view.getChildAt(i);
            ViewGroup.MarginLayoutParams params = null;
            if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
            }
            if (vertical) {
                int start = child.getTop();
                if (params != null) {
                    start -= params.topMargin;
                }
                if (start > center) {
                    movedBack = true;
                    i--;
                    continue;
                }
                int end = child.getBottom();
                if (params != null) {
                    end += params.bottomMargin;
                }
                if (end >= center) {
                    return i;
                }
            }
            else {
                int start = child.getLeft();
                if (params != null) {
                    start -= params.leftMargin;
                }
                if (start > center) {
                    movedBack = true;
                    i--;
                    continue;
                }
                int end = child.getRight();
                if (params != null) {
                    end += params.rightMargin;
                }
                if (end >= center) {
                    return i;
                }
            }
            // After stepping back, a child that ends before the center means the center falls in a
            // gap between children, so the walk stops with -1 instead of turning forward again.
            if (movedBack) {
                break;
            }
            i++;
        }
        return -1;
    }

    /**
     * These find methods return adapter positions, and RecyclerView.NO_POSITION (-1) when no item
     * qualifies; the scroller relies on that -1.
     */
    public int firstCompletelyVisibleItem() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    public int firstVisibleItem() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int lastCompletelyVisibleItem() {
        return layoutManager.findLastCompletelyVisibleItemPosition();
    }

    public int lastVisibleItem() {
        return layoutManager.findLastVisibleItemPosition();
    }

    public int getOrientation() {
        return layoutManager.getOrientation();
    }

    @Override
    public LayoutInfo createLayoutConfig(View view) {
        return new PercentLayoutInfo();
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(LayoutInfo info) {
        // Wraps the percent layout info in LayoutInfoParams so the RecyclerView receives its own
        // LayoutParams type.
        return new RecyclerView.LayoutParams(
            new LayoutInfoParams(info));
    }

    @Override
    public void addViewToGroup(ViewNode viewNode, View view) {
        // Only sets layout params; the view is not added here, because the RecyclerView adds item
        // views itself.
        ViewGroup.LayoutParams params = createLayoutParams(viewNode.getLayoutInfo());
        view.setLayoutParams(params);
    }

}
