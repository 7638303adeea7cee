/*
 * Routes touch events from a bound node's view to gesture handlers built from ad specs, and turns
 * their results into dispatch decisions. attachGestures sorts the gestures into touch, move and
 * delayed lists, and installs this object as the touch listener and possibly the click listener.
 * onTouch then sends each down, move, up or cancel to those lists, posts delayed hold callbacks on
 * down and removes them on up or cancel. Every non-null gesture result passes through applyResult,
 * which asks the listener whether the spec may fire and moves a state field between idle, hold,
 * handling and locked; that state is cleared after each up or cancel.
 */
package com.lormetix.adn.touch;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.lormetix.adn.layout.ContainerNode;
import com.lormetix.adn.node.NodeListener;
import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.request.ImageRequest;
import com.lormetix.adn.util.UiHandler;

import java.util.ArrayList;
import java.util.List;

public class GestureDispatcher implements View.OnTouchListener, View.OnClickListener, NodeListener {

    /**
     * Dispatch state for the current touch sequence; LOCKED means a gesture fired and suppresses
     * further onDown, onMove, onUp and hold calls, and both HOLD and LOCKED affect whether onTouch
     * consumes the event.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_HOLD = 1;
    private static final int STATE_HANDLING = 2;
    private static final int STATE_LOCKED = 3;

    public final ViewNode root;
    public final ViewNode.ViewNodeListener listener;
    //gestures that also receive move events
    public List<Gesture> moveGestures;
    /**
     * Gestures that want a timed onHold after the down, each posted as its own DelayedAction; like
     * the other two lists it is null rather than empty when nothing qualifies.
     */
    public List<Gesture> delayedGestures;
    /**
     * Every gesture built by attachGestures; null when none were built, which makes onTouch return
     * false after its down bookkeeping.
     */
    public List<Gesture> touchGestures;
    /**
     * Spec served through the view's click listener instead of a gesture; when several type 1
     * specs take that path, the last one wins.
     */
    public AdConfig2 clickSpec;
    /**
     * Raw screen coordinates of the last down, so they compare directly with node screen rects in
     * hitTest.
     */
    public PointF downPoint;
    public PointF currentPoint;
    /**
     * Event and view of the most recent touch, kept so a DelayedAction firing later can pass them
     * to onHold.
     */
    public MotionEvent lastEvent;
    public View targetView;
    /**
     * Set on up and cleared in onActionEnd; handleCancel only forwards the cancel while it is
     * false.
     */
    public boolean dragging;
    public int state = STATE_IDLE;
    /**
     * Runnables posted on the UI handler for delayed gestures, kept so cancelPending can remove
     * them.
     */
    public List<Runnable> pendingTasks;
    /**
     * Node under downPoint, found lazily by dispatchSpec and cleared on each down so one lookup
     * serves the whole sequence.
     */
    public ViewNode hitTarget;

    public GestureDispatcher(ViewNode root, ViewNode.ViewNodeListener listener) {
        this.root = root;
        this.listener = listener;
    }

    /**
     * Needs a bound root that has a view; otherwise nothing is built and no listener is installed.
     */
    public void attachGestures(List<AdConfig2> adSpecs) {
        final View view = root.getView();
        if (!root.isBound() || view == null) {
            return;
        }
        final int size = adSpecs.size();
        touchGestures = new ArrayList<>(size);
        moveGestures = new ArrayList<>(size);
        delayedGestures = new ArrayList<>(size);
        for (AdConfig2 spec : adSpecs) {
            Gesture gesture = null;
            // Types 1, 3, 4, 6 and 7 may produce a gesture, 5 and 8 only switch on host features,
            // and any other type is skipped.
            switch (spec.type) {
                case 1:
                    // A type 1 spec becomes a directional handler when isSystemBlocked returns
                    // true for its JSON and the host state; otherwise the platform click listener
                    // serves it and focus is disabled.
                    if (DirectionalTouchHandler.isSystemBlocked(spec.json, root.getHostContext().getSystemState())) {
                        gesture = new DirectionalTouchHandler(spec, false, root.getHostContext().getTouchOptions());
                    } else {
                        clickSpec = spec;
                        view.setOnClickListener(this);
                        view.setFocusable(false);
                    }
                    break;
                case 4:
                    gesture = new DirectionalTouchHandler(spec, isBusy(), root.getHostContext().getTouchOptions());
                    break;
                case 5:
                    root.getHostContext().enableShake();
                    break;
                case 8:
                    root.getHostContext().enableDragSnap();
                    break;
                case 6:
                    gesture = new PathGesture(spec);
                    break;
                case 7:
                    gesture = new ScratchGesture(spec);
                    break;
                case 3:
                    gesture = new TouchReporter(spec);
                    break;
                default:
                    continue;
            }
            // A gesture joins the move list when it tracks moves and the delayed list when it
            // wants a hold, and its overlay is bound to the root node.
            if (gesture != null) {
                touchGestures.add(gesture);
                if (gesture.isTracking()) {
                    moveGestures.add(gesture);
                }
                if (gesture.isDelayed()) {
                    delayedGestures.add(gesture);
                }
                root.addBinding(gesture.getOverlay());
            }
        }
        // Empty lists become null, so the touch paths test for null instead of emptiness.
        if (moveGestures.size() <= 0) {
            moveGestures = null;
        }
        if (delayedGestures.size() <= 0) {
            delayedGestures = null;
        }
        if (touchGestures.size() <= 0) {
            touchGestures = null;
        }
        // With no gestures and no click spec, the touch listener stays uninstalled.
        if (touchGestures == null && clickSpec == null) {
            return;
        }

        view.setOnTouchListener(this);
    }

    public final boolean isLocked() {
        return state == STATE_LOCKED;
    }

    /**
     * Stops feeding moves as soon as any gesture locks the sequence, including gestures later in
     * this same loop; specs with no remaining shows are skipped.
     */
    public final void handleMove(View view, MotionEvent event) {
        currentPoint = toPoint(event);
        for (Gesture gesture : moveGestures) {
            AdConfig2 spec = gesture.getSpec();
            if (spec == null || isLocked() || !spec.hasRemainingShows()) {
                continue;
            }
            applyResult(gesture.onMove(view, event, downPoint, currentPoint), gesture);
        }
    }

    /**
     * Every gesture is reset and test specs get onEnd even when the sequence is locked or out of
     * shows; only the onUp call and its result depend on those checks.
     */
    public final void handleUp(View view, MotionEvent event) {
        dragging = true;
        currentPoint = toPoint(event);
        for (Gesture gesture : touchGestures) {
            AdConfig2 spec = gesture.getSpec();
            if (spec == null) {
                continue;
            }
            if (!isLocked() && spec.hasRemainingShows()) {
                applyResult(gesture.onUp(view, event, downPoint, currentPoint), gesture);
            }
            if (spec.isTest) {
                listener.onEnd(root, spec);
            }
            gesture.reset();
        }
    }

    @Override
    public void onClick(View v) {
        // The click path dispatches clickSpec and counts a show only when the listener allows it.
        if (dispatchSpec(clickSpec)) {
            clickSpec.incrementShowCount();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!root.isBound()) {
            return false;
        }
        int action = event.getAction();
        boolean consume = false;
        // The down bookkeeping runs before the gesture-list check, so downPoint is set even when
        // only clickSpec exists, which the target lookup in onClick relies on.
        if (action == MotionEvent.ACTION_DOWN) {
            if (view != null && (view.getScaleX() == 0 || view.getScaleY() == 0)) {
                //scale to 0%, skip invisible view.
                return false;
            }
            currentPoint = downPoint = toPoint(event);
            hitTarget = null;
            final ImageRequest host = root.getHostContext();
            // When the host asks for it, the parent is told not to intercept, so an enclosing
            // scroll container does not take over the sequence.
            if (host != null && host.shouldDisallowIntercept()) {
                requestDisallow(view, true);
            }
        }
        if (touchGestures == null) {
            return false;
        }
        lastEvent = event;
        targetView = view;
        // Down also schedules hold callbacks; up and cancel remove the pending ones first so a
        // hold cannot fire after release. Other actions return false without touching state.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleDown(view, event);
                schedulePending();
                break;
            case MotionEvent.ACTION_MOVE:
                if (moveGestures != null) {
                    handleMove(view, event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPending();
                handleCancel(view, event);
                break;
            case MotionEvent.ACTION_UP:
                cancelPending();
                handleUp(view, event);
                break;
            default:
                return false;
        }
        // Consumes when a gesture locked the sequence, or when it is held on a view that is not
        // clickable; this is decided before onActionEnd resets the state on up or cancel.
        if (isLocked() || (state == STATE_HOLD && !view.isClickable())) {
            consume = true;
        }
        onActionEnd(action);
        return consume;
    }

    public final void handleDown(View view, MotionEvent event) {
        for (Gesture gesture : touchGestures) {
            AdConfig2 spec = gesture.getSpec();
            if (spec == null) {
                continue;
            }
            if (!isLocked() && spec.hasRemainingShows()) {
                // On a down, the downPoint passed here equals currentPoint.
                applyResult(gesture.onDown(view, event, downPoint), gesture);
            }
            if (spec.isTest) {
                listener.onStart(root, spec);
            }
        }
    }

    @Override
    public void onEnd(ViewNode node, AdConfig2 spec) {
        listener.onEnd(node, spec);
    }

    /**
     * Removes the posted runnables from the handler but keeps the list itself.
     */
    public final void cancelPending() {
        List<Runnable> pending = pendingTasks;
        if (pending == null || pending.isEmpty()) {
            return;
        }
        for (Runnable task : pendingTasks) {
            UiHandler.get().removeCallbacks(task);
        }
    }

    @Override
    public void onStart(ViewNode node, AdConfig2 spec) {
        listener.onStart(node, spec);
    }

    /**
     * Tests against the node's screen rect with truncated coordinates; a missing node or rect
     * counts as a miss.
     */
    public final boolean hitTest(ViewNode node, PointF point) {
        if (node == null) {
            return false;
        }
        Rect rect = node.getScreenRect();
        if (rect == null) {
            return false;
        }
        return rect.contains((int) point.x, (int) point.y);
    }

    /**
     * Posts one DelayedAction per delayed gesture with that gesture's own delay, on every down.
     */
    public final void schedulePending() {
        if (delayedGestures == null || delayedGestures.isEmpty()) {
            return;
        }
        for (Gesture gesture : delayedGestures) {
            Runnable pending;
            if (pendingTasks == null) {
                pendingTasks = new ArrayList<>(delayedGestures.size());
            }
            pendingTasks.add(pending = new DelayedAction(gesture));
            gesture.getDelay();
            UiHandler.get().postDelayed(pending, gesture.getDelay());
        }
    }

    /**
     * Fires a gesture's onHold with the latest stored event, view and points, unless some gesture
     * already locked the sequence.
     */
    public final class DelayedAction implements Runnable {
        public Gesture gesture;

        public DelayedAction(Gesture gesture) {
            this.gesture = gesture;
        }

        @Override
        public void run() {
            if (!isLocked()) {
                applyResult(gesture.onHold(targetView, lastEvent, downPoint, currentPoint), gesture);
            }
        }
    }

    public static void requestDisallow(View view, boolean disallow) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(disallow);
            }
        }
    }

    /**
     * True when the host mode is 2; this flag is passed to directional handlers built for type 4.
     */
    public final boolean isBusy() {
        return root.getHostContext().getMode() == 2;
    }

    /**
     * Raw coordinates are relative to the screen, which matches getScreenRect in hitTest.
     */
    public final PointF toPoint(MotionEvent event) {
        return new PointF(event.getRawX(), event.getRawY());
    }

    /**
     * A null result keeps the gesture pending as HOLD. For a decided result dispatchSpec asks the
     * listener: if it allows, true locks the sequence and counts a show while false holds; if it
     * refuses, true still holds and false only moves IDLE to HANDLING. Example: a refused false
     * result after a HOLD stays HOLD.
     */
    public final void applyResult(Boolean action, Gesture gesture) {
        if (action == null) {
            state = STATE_HOLD;
            return;
        }
        AdConfig2 spec = gesture.getSpec();
        if (dispatchSpec(spec)) {
            if (action) {//被触发了就锁定
                state = STATE_LOCKED;
                spec.incrementShowCount();
            } else {//不被触发就继续
                state = STATE_HOLD;
            }
        } else if (action) {
            state = STATE_HOLD;
        } else if (state == STATE_IDLE) {
            state = STATE_HANDLING;
        }
    }

    /**
     * Forwards a cancel as an onUp whose result is ignored, so a cancel never dispatches a spec;
     * test specs still get onEnd and every gesture is reset.
     */
    public final void handleCancel(View view, MotionEvent event) {
        if (!dragging) {
            currentPoint = toPoint(event);
            for (Gesture gesture : touchGestures) {
                AdConfig2 spec = gesture.getSpec();
                if (spec == null) {
                    continue;
                }
                if (spec.hasRemainingShows()) {
                    gesture.onUp(view, event, downPoint, currentPoint);
                }
                if (spec.isTest) {
                    listener.onEnd(root, gesture.getSpec());
                }
                gesture.reset();
            }
        }
    }

    /**
     * Clears state after up or cancel so the next down starts from IDLE.
     */
    public final void onActionEnd(int action) {
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                state = STATE_IDLE;
                dragging = false;
                break;
        }
    }

    @Override
    public boolean shouldHandle(ViewNode node, AdConfig2 spec) {
        return listener.shouldHandle(node, spec);
    }

    /**
     * Tags the spec with the target node's order mode, or 0 when no node lies under the down
     * point, then returns the listener's answer.
     */
    public final boolean dispatchSpec(AdConfig2 spec) {
        if (hitTarget == null) {
            hitTarget = findTarget(root, downPoint);
        }
        if (hitTarget != null) {
            spec.setStatus(hitTarget.getOrderMode());
        } else {
            spec.setStatus(0);
        }
        return listener.shouldHandle(root, spec);
    }

    /**
     * Searches children from the last index down, skipping non-container children with order mode
     * 0 and any child not under the point. The first hit whose own search yields a node with a
     * non-zero order mode wins; otherwise the container itself is returned. Example: for children
     * A (container), B (leaf, mode 0) and C (leaf, mode 2), a point inside C returns C, and a
     * point only inside A returns A's result if non-zero, else the root.
     */
    public final ViewNode findTarget(ViewNode root, PointF point) {
        if (point == null) {
            return null;
        }
        if (!(root instanceof ContainerNode)) {
            return root;
        }
        ContainerNode container = (ContainerNode) root;
        final int childCount = container.getChildCount();
        for (int i = childCount - 1; i >= 0; --i) {
            ViewNode child = container.getChild(i);
            if (!(child instanceof ContainerNode) && child.getOrderMode() == 0) {
                continue;// not container, not top
            }
            if (!hitTest(child, point)) {
                continue;
            }
            final ViewNode target = findTarget(child, point);
            if (target.getOrderMode() != 0) {
                return target;
            }
        }
        return root;
    }
}
