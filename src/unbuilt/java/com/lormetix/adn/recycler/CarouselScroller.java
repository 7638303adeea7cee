/*
 * Snaps and auto-scrolls a CarouselView in the mode held by scrollState. A FlingHandler, when
 * installed, consumes every fling and turns it into a snap that uses the fling's velocity. A
 * ScrollHandler snaps once a drag comes to rest, and the settled flag stops the snap's own scroll
 * from triggering another snap. An auto-scroll task reposts itself on the view and advances by one
 * step each period. All movement goes through smoothScrollBy or smoothScrollToPosition, with
 * distances derived from child edges, margins and the view's size.
 */
package com.lormetix.adn.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselScroller {

    public class FlingHandler extends RecyclerView.OnFlingListener {

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // Returning true consumes the fling even in mode 0, so while this handler is installed
            // the RecyclerView never flings by itself.
            if (scrollState != 0) {
                onFlingSnap(velocityX, velocityY);
            }
            return true;
        }

    }

    public class ScrollHandler extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // A drag clears settled so the next idle state snaps; the idle after a snap's own
            // scroll finds settled set by onFlingSnap and does nothing. With free flinging, the
            // snap waits until the fling ends and uses zero velocity.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                settled = false;
            }
            else if (newState != RecyclerView.SCROLL_STATE_SETTLING && !settled) {
                onFlingSnap(0, 0);
            }
        }

    }

    public final CarouselWidget host;
    public RecyclerView.OnFlingListener flingListener;
    public RecyclerView.OnScrollListener scrollListener;
    public boolean settled = true;
    // Scroll mode: 0 off, 4 center snap, 8 align the first child, 16 step to the next item
    public int scrollState;
    public Runnable autoScrollTask;
    public int autoScrollDelay;

    public CarouselScroller(CarouselWidget host) {
        this.host = host;
    }

    /**
     * Passing true removes the handler; passing false installs FlingHandler, created once and
     * reused.
     */
    public void setFlingEnabled(boolean enable) {
        // Without our listener the RecyclerView flings freely
        if (enable) {
            ((CarouselView) host.getView()).setOnFlingListener(null);
            return;
        }
        if (flingListener == null) {
            flingListener = new FlingHandler();
        }
        ((CarouselView) host.getView()).setOnFlingListener(flingListener);
    }

    /**
     * Returns pos - first - second; callers pass a leading edge and its margin, with the view's
     * size or 0 as second.
     */
    public final int subtractMargins(int pos, int first, int second) {
        return pos-first-second;
    }

    /**
     * Returns pos + first - second; with a trailing edge, its margin and the view's size this is
     * the scroll that brings the margin's end to the trailing edge.
     */
    public final int addMargins(int pos, int first, int second) {
        return pos+first-second;
    }

    /**
     * Mode 0 removes the scroll listener so idle states no longer snap; any other mode installs
     * the shared ScrollHandler.
     */
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == 0) {
            ((CarouselView) host.getView()).setOnScrollListener(null);
            return;
        }
        if (scrollListener == null) {
            scrollListener = new ScrollHandler();
        }
        ((CarouselView) host.getView()).setOnScrollListener(scrollListener);
    }

    /**
     * Non-positive delays are ignored. The task and the attach listener are created only on the
     * first call; later calls change only the delay, which the task rereads each time it reposts.
     * The first post happens when the view is next attached to a window, and detaching removes
     * pending runs.
     */
    public void startAutoScroll(int delay) {
        if (delay <= 0) {
            return;
        }
        autoScrollDelay = delay;
        if (autoScrollTask == null) {
            autoScrollTask = new Runnable() {
                @Override
                public void run() {
                    // Returning without reposting ends the cycle until the view is attached again.
                    if (scrollState == 0) {
                        return;
                    }
                    CarouselView view = (CarouselView) host.getView();
                    if (view == null) {
                        return;
                    }
                    // Steps only while idle so it never interrupts a drag or a running scroll, but
                    // reposts in either case.
                    if (view.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        int count = view.getAdapter().getItemCount();
                        if (count > 0) {
                            // A finite count steps from the last fully visible position unless
                            // that is already the final item. Example: 5 items with position 2
                            // last fully visible calls scrollToItem(2), which in mode 16 scrolls
                            // to position 3. A -1 from no fully visible item also passes and is
                            // resolved by the mode handlers.
                            if (count != Integer.MAX_VALUE) {
                                int position = ((CarouselLayout) host.getLayout()).lastCompletelyVisibleItem();
                                count--;
                                if (position < count) {
                                    scrollToItem(position);
                                }
                            }
                            else {
                                // Looping reports Integer.MAX_VALUE, and -2 lets the mode handlers
                                // resolve the last fully visible item themselves.
                                scrollToItem(-2);
                            }
                        }
                    }
                    // Next delay
                    view.postDelayed(this, autoScrollDelay);
                }
            };
            ((CarouselView) host.getView()).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Start auto scroll
                    if (autoScrollTask != null) {
                        v.postDelayed(autoScrollTask, autoScrollDelay);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Cancel auto scroll
                    if (autoScrollTask != null) {
                        v.removeCallbacks(autoScrollTask);
                    }
                }
            });
        }
    }

    /**
     * Scrolls forward by the first child's end plus its trailing margin, which moves that point to
     * the leading edge. Example: horizontal, right 120 and right margin 8 scrolls by 128.
     */
    public final void scrollToStart() {
        CarouselView view = (CarouselView) host.getView();
        View first = view.getChildAt(0);
        if (first != null) {
            ViewGroup.MarginLayoutParams params = null;
            if (first.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams)first.getLayoutParams();
            }
            int amount;
            if (((CarouselLayout) host.getLayout()).getOrientation() == RecyclerView.VERTICAL) {
                amount = first.getBottom();
                if (params != null && params.bottomMargin != 0) {
                    amount += params.bottomMargin;
                }
                if (amount != 0) {
                    view.smoothScrollBy(0, amount);
                }
            }
            else {
                amount = first.getRight();
                if (params != null && params.rightMargin != 0) {
                    amount += params.rightMargin;
                }
                if (amount != 0) {
                    view.smoothScrollBy(amount, 0);
                }
            }
        }
    }

    public final void scrollToItem(int position) {
        // Only the exact mode values are dispatched, so a combined mask such as 12 does nothing
        // here; snapToChild uses position only for its edge fallback.
        if (scrollState == 8) {
            scrollToStart();
        }
        else if (scrollState == 4) {
            boolean vertical = ((CarouselLayout) host.getLayout()).getOrientation() == RecyclerView.VERTICAL;
            snapToChild(position, vertical, true);
        }
        else if (scrollState == 16) {
            boolean vertical = ((CarouselLayout) host.getLayout()).getOrientation() == RecyclerView.VERTICAL;
            scrollToNext(position, vertical);
        }
    }

    /**
     * Order matters: -2 resolves first, an explicit 0 then returns, and only a -1, given or left
     * by no fully visible item, falls back to the first partly visible item.
     */
    public final void scrollBack(int position, boolean vertical) {
        // -2 and -1 stand for the first completely or partly visible item
        if (position == -2) {
            position = ((CarouselLayout) host.getLayout()).firstCompletelyVisibleItem();
        }
        if (position == 0) {
            // Nowhere to go
            return;
        }
        if (position == -1) {
            position = ((CarouselLayout) host.getLayout()).firstVisibleItem();
        }
        if (position < 0) {
            return;
        }
        CarouselView view = (CarouselView) host.getView();
        // A positive position moves to the item before it.
        if (position > 0) {
            view.smoothScrollToPosition(position-1);
            return;
        }
        // Reached only when the first partly visible item is position 0, which is scrolled back
        // fully into view. Example: left -40 and left margin 8 give -48, so the view scrolls back
        // 48 pixels and the margin starts at the leading edge.
        View first = view.getChildAt(0);
        if (first == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = null;
        if (first.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams)first.getLayoutParams();
        }
        if (vertical) {
            int amount = subtractMargins(first.getTop(),
                params == null ? 0 : params.topMargin, 0);
            if (amount != 0) {
                view.smoothScrollBy(0, amount);
            }
        }
        else {
            int amount = subtractMargins(first.getLeft(),
                params == null ? 0 : params.leftMargin, 0);
            if (amount != 0) {
                view.smoothScrollBy(amount, 0);
            }
        }
    }

    /**
     * Mirrors scrollBack toward the end: -2 resolves first, a position already equal to the last
     * index returns, and -1 falls back to the last partly visible item. With looping the last
     * index is Integer.MAX_VALUE - 1.
     */
    public final void scrollToNext(int position, boolean vertical) {
        // -2 and -1 stand for the last completely or partly visible item
        if (position == -2) {
            position = ((CarouselLayout) host.getLayout()).lastCompletelyVisibleItem();
        }
        CarouselView view = (CarouselView) host.getView();
        int last = view.getAdapter().getItemCount()-1;
        if (position == last) {
            // Nowhere to go
            return;
        }
        if (position == -1) {
            position = ((CarouselLayout) host.getLayout()).lastVisibleItem();
        }
        if (position < 0) {
            return;
        }
        position++;
        if (position <= last) {
            view.smoothScrollToPosition(position);
            return;
        }
        // Reached only when the last partly visible item is the final one; the view scrolls until
        // that child's trailing margin meets the trailing edge. Example: width 300, right 340 and
        // margin 8 give 48.
        View lastView = view.getChildAt(view.getChildCount()-1);
        if (lastView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = null;
        if (lastView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams)lastView.getLayoutParams();
        }
        if (vertical) {
            int amount = addMargins(lastView.getBottom(),
                params == null ? 0 : params.bottomMargin,
                view.getHeight());
            if (amount != 0) {
                view.smoothScrollBy(0, amount);
            }
        }
        else {
            int amount = addMargins(lastView.getRight(),
                params == null ? 0 : params.rightMargin,
                view.getWidth());
            if (amount != 0) {
                view.smoothScrollBy(amount, 0);
            }
        }
    }

    /**
     * Centers the child crossing the middle if it sits past the center in the direction of travel;
     * otherwise centers its neighbour in that direction among the current children, and with no
     * such neighbour falls back to scrollToNext or scrollBack with position. Example: width 300
     * and a child spanning 40 to 200 give offset -30, so a forward snap centers the next child
     * instead.
     */
    public final void snapToChild(int position, boolean vertical, boolean forward) {
        int index = ((CarouselLayout) host.getLayout()).findCenterItemIndex();
        if (index < 0) {
            return;
        }
        CarouselView view = (CarouselView) host.getView();
        View child = view.getChildAt(index);
        if (child == null) {
            return;
        }
        int offset;
        if (vertical) {
            int height = view.getHeight();
            offset = centerOffset(child.getTop(), child.getBottom(), height);
            // A forward snap only scrolls forward and a backward snap only scrolls back, so a snap
            // never reverses the gesture.
            if (forward) {
                if (offset > 0) {
                    view.smoothScrollBy(0, offset);
                    return;
                }
            }
            else {
                if (offset < 0) {
                    view.smoothScrollBy(0, offset);
                    return;
                }
            }
            if (forward && index < view.getChildCount()-1) {
                index++;
            }
            else if (!forward && index > 0) {
                index--;
            }
            else {
                if (forward) {
                    scrollToNext(position, vertical);
                }
                else {
                    scrollBack(position, vertical);
                }
                return;
            }
            child = view.getChildAt(index);
            offset = centerOffset(child.getTop(), child.getBottom(), height);
            view.smoothScrollBy(0, offset);
        }
        else {
            int width = view.getWidth();
            offset = centerOffset(child.getLeft(), child.getRight(), width);
            if (forward) {
                if (offset > 0) {
                    view.smoothScrollBy(offset, 0);
                    return;
                }
            }
            else {
                if (offset < 0) {
                    view.smoothScrollBy(offset, 0);
                    return;
                }
            }
            if (forward && index < view.getChildCount()-1) {
                index++;
            }
            else if (!forward && index > 0) {
                index--;
            }
            else {
                if (forward) {
                    scrollToNext(position, vertical);
                }
                else {
                    scrollBack(position, vertical);
                }
                return;
            }
            child = view.getChildAt(index);
            offset = centerOffset(child.getLeft(), child.getRight(), width);
            view.smoothScrollBy(offset, 0);
        }
    }

    /**
     * With no view or no children it returns without setting settled, so the next idle state tries
     * again. Mode 8 aligns child 0 against offset 0; every mode other than 4 and 8 aligns the last
     * child against the view's full extent.
     */
    public final void onFlingSnap(int velocityX, int velocityY) {
        final CarouselView view = (CarouselView) host.getView();
        if (view == null) {
            return;
        }
        final int count = view.getChildCount();
        if (count == 0) {
            return;
        }
        settled = true;
        boolean vertical = ((CarouselLayout) host.getLayout()).getOrientation() == RecyclerView.VERTICAL;
        int velocity = vertical ? velocityY : velocityX;
        if (scrollState == 4) {
            snapAfterSettle(vertical, velocity);
            return;
        }
        int index;
        int size;
        if (scrollState == 8) {
            index = 0;
            size = 0;
        }
        else {
            index = count-1;
            size = vertical ? view.getHeight() : view.getWidth();
        }
        scrollToItemCentered(vertical, index, size, velocity);
    }

    /**
     * The velocity sign picks the direction, and -2 makes any edge fallback start from the first
     * or last fully visible item; zero velocity only centers the child crossing the middle.
     */
    public final void snapAfterSettle(boolean vertical, int velocity) {
        if (velocity > 0) {
            snapToChild(-2, vertical, true);
        }
        else if (velocity < 0) {
            snapToChild(-2, vertical, false);
        }
        else {
            int index = ((CarouselLayout) host.getLayout()).findCenterItemIndex();
            if (index < 0) {
                return;
            }
            CarouselView view = (CarouselView) host.getView();
            final View child = view.getChildAt(index);
            if (child == null) {
                return;
            }
            int offset;
            if (vertical) {
                offset = centerOffset(child.getTop(), child.getBottom(), view.getHeight());
                if (offset != 0) {
                    view.smoothScrollBy(0, offset);
                }
            }
            else {
                offset = centerOffset(child.getLeft(), child.getRight(), view.getWidth());
                if (offset != 0) {
                    view.smoothScrollBy(offset, 0);
                }
            }
        }
    }

    /**
     * Distance from the container's center to the span's center, positive when the span sits past
     * it. Example: a span from 100 to 260 in 300 gives (360 - 300) / 2 = 30.
     */
    public final int centerOffset(int pos, int end, int container) {
        return ((pos+end)-container)/2;
    }

    public final void scrollToItemCentered(boolean vertical, int index, int size, int velocity) {
        final CarouselView view = (CarouselView) host.getView();
        final View child = view.getChildAt(index);
        if (child == null) {
            return;
        }
        // Margins count as 0 when the child's params are not MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = null;
        if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
        }
        int delta;
        if (vertical) {
            delta = computeSnapDelta(child.getTop(), child.getBottom(),
                params == null ? 0 : params.topMargin,
                params == null ? 0 : params.bottomMargin,
                size, velocity);
            if (delta != 0) {
                view.smoothScrollBy(0, delta);
            }
        }
        else {
            delta = computeSnapDelta(child.getLeft(), child.getRight(),
                params == null ? 0 : params.leftMargin,
                params == null ? 0 : params.rightMargin,
                size, velocity);
            if (delta != 0) {
                view.smoothScrollBy(delta, 0);
            }
        }
    }

    /**
     * Positive velocity moves the trailing edge plus margin to the offset size, negative moves the
     * leading edge less its margin there, and zero takes before when before + after is positive,
     * otherwise after. Example with size 0: a child spanning -60 to 100 gives before -60 and after
     * 100, sum 40, so it scrolls back 60; spanning -120 to 40 gives sum -80, so it scrolls forward
     * 40.
     */
    public final int computeSnapDelta(int pos, int end, int first,
            int second, int size, int velocity) {
        int offset;
        if (velocity > 0) {
            offset = addMargins(end, second, size);
        }
        else if (velocity < 0) {
            offset = subtractMargins(pos, first, size);
        }
        else {
            // See which bounds are closer
            int before = subtractMargins(pos, first, size);
            int after = addMargins(end, second, size);
            offset = (before+after > 0) ? before : after;
        }
        return offset;
    }

}
