/*
 * Holds drag-and-snap settings parsed from a spec JSON and moves a view by translation. beginDrag
 * must run before applyDrag, since it sets the start point that drag deltas are measured from; its
 * first call also adjusts the bounds and records the parent size that the dynamic snap modes
 * compare against. applyDrag moves the view at once within xBounds, and snap animates it to a side
 * or edge of yBounds over the configured duration.
 */
package com.lormetix.adn.touch;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewPropertyAnimator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlideConfig {

    public final int dragMode;
    public final EdgeBounds xBounds;
    public final int xAction;
    public final int yAction;
    public final EdgeBounds yBounds;
    public final int animDuration;
    public PointF startPoint;//起始触点
    public boolean started;
    public int parentWidth = 0;
    public int parentHeight = 0;

    public static SlideConfig fromJson(JSONObject json) {
        // "dg":1 才可拖动
        if (json.optInt("dg") != 1) return null;

        return new SlideConfig(json);
    }

    public SlideConfig(JSONObject json) {
        dragMode = json.optInt("dd", 0);
        JSONArray dra = json.optJSONArray("da");
        xBounds = new EdgeBounds(dra, true);

        xAction = json.optInt("ads", 0);
        yAction = json.optInt("adf", 0);

        JSONArray aa = json.optJSONArray("aa");
        yBounds = new EdgeBounds(aa, false);

        int at = json.optInt("at");
        // A missing or negative at value gives a zero-length snap animation.
        animDuration = at > 0 ? at : 0;
    }

    /**
     * Drags the view within the drag bounds.
     */
    public void applyDrag(View view, PointF currentPoint) {
        final Float x;
        final Float y;

        switch (dragMode) {
            case 0://水平和垂直
                // startPoint already has the translation at drag start subtracted, so the delta is
                // the absolute translation to apply; for example a touch at 100 with translation
                // 30 gives a startPoint of 70, and a move to 150 gives 80.
                x = currentPoint.x - startPoint.x;
                y = currentPoint.y - startPoint.y;
                break;
            case 1://水平
                x = currentPoint.x - startPoint.x;
                y = null;
                break;
            case 2://垂直
                x = null;
                y = currentPoint.y - startPoint.y;
                break;
            case 3://仅下拉
                x = null;
                // Caps the value at minus the current translation; with translationY 0, a delta of
                // 40 gives 0 and a delta of -25 gives -25.
                y = Math.min(currentPoint.y - startPoint.y, -view.getTranslationY());
                break;
            case 4://仅上拉
                x = null;
                y = Math.max(currentPoint.y - startPoint.y, -view.getTranslationY());
                break;
            case 5://仅左滑
                x = Math.min(currentPoint.x - startPoint.x, -view.getTranslationX());
                y = null;
                break;
            case 6://仅右滑
                x = Math.max(currentPoint.x - startPoint.x, -view.getTranslationX());
                y = null;
                break;
            default:
                return;
        }


        // Each axis is clamped separately, and a null axis is left untouched.
        final Float realX = boundedTranslation(view, x, true);
        final Float realY = boundedTranslation(view, y, false);

        if (realX == null && realY == null) {
            //Skip the invalid operation.
            return;
        }

        ViewPropertyAnimator action = view.animate();
        if (realX != null) {
            action.translationX(realX);
        }
        if (realY != null) {
            action.translationY(realY);
        }
        // Zero duration applies the translation immediately on each move.
        action.setDuration(0).start();

        return;
    }

    public void beginDrag(View view, PointF pointF) {
        // Refreshed on every call so each new drag continues from where the view currently sits.
        startPoint = new PointF(pointF.x - view.getTranslationX(), pointF.y - view.getTranslationY());
        if (started) {
            return;
        }
        // Bounds and parent size are set up once per instance, and the parent must be a View for
        // the cast.
        started = true;
        xBounds.adjust(view);
        yBounds.adjust(view);
        View parent = (View) view.getParent();
        parentWidth = parent.getWidth();
        parentHeight = parent.getHeight();
        return;
    }

    /**
     * Clamps into xBounds, using left and right for X and top and bottom for Y, and returns null
     * when the value is past a bound the view already sits at, which skips a redundant animation.
     * Example: with bounds -100 to 100, translation -100 and target -150 give null, while
     * translation -80 gives -100.
     */
    public final Float boundedTranslation(View view, Float action, boolean xProperty) {
        if (action == null) {
            return null;
        }

        final float lowerBound;
        final float upperBound;
        final float currentVal;
        lowerBound = xProperty ? xBounds.getLeft() : xBounds.getTop();
        upperBound = xProperty ? xBounds.getRight() : xBounds.getBottom();
        currentVal = xProperty ? view.getTranslationX() : view.getTranslationY();

        final Float corrected;
        if (action < lowerBound) {
            if (currentVal != lowerBound) {
                corrected = lowerBound;
            } else {
                corrected = null;
            }
        } else if (action > upperBound) {
            if (currentVal != upperBound) {
                corrected = upperBound;
            } else {
                corrected = null;
            }
        } else {
            corrected = action;
        }
        return corrected;
    }

    /**
     * Animates the view to its snap position.
     */
    public void snap(boolean verticalDrag, View view) {
        final Float x;
        final Float y;

        // verticalDrag true selects xAction and false selects yAction; 0 or an unlisted value
        // leaves the view as it is.
        int snap = verticalDrag ? xAction : yAction;
        if (snap == 0) {
            return;
        }
        switch (snap) {
            case 7://还原
                x = 0F;
                y = 0F;
                break;
            case 5://到达左边界
                y = null;
                x = yBounds.getLeft();
                break;
            case 1://动态左右
                float transX = view.getTranslationX();
                float left = view.getLeft() + transX;
                // Picks the side whose half holds the view's centre; for example left 10,
                // translation 200 and width 100 give a centre of 260 against 200 for a 400 px
                // parent, so the right bound wins. parentWidth stays 0 until beginDrag has run.
                if (left + view.getWidth() / 2f > (parentWidth / 2f)) {
                    x = yBounds.getRight();
                } else {
                    x = yBounds.getLeft();
                }
                y = null;
                break;
            case 6://到达右边界
                y = null;
                x = yBounds.getRight();
                break;
            case 3://到达上边界
                x = null;
                y = yBounds.getTop();
                break;
            case 4://到达下边界
                x = null;
                y = yBounds.getBottom();
                break;
            case 2://动态上下
                float transY = view.getTranslationY();
                float top = view.getTop() + transY;
                if (top + view.getHeight() / 2f > (parentHeight / 2f)) {
                    y = yBounds.getBottom();
                } else {
                    y = yBounds.getTop();
                }
                x = null;
                break;
            default:
                return;
        }
        // Only axes the mode left null are pulled back into yBounds, and only when they lie
        // outside.
        final Float realX = clampTranslation(view, x, true);
        final Float realY = clampTranslation(view, y, false);
        ViewPropertyAnimator action = view.animate();
        if (realX != null) {
            action.translationX(realX);
        }
        if (realY != null) {
            action.translationY(realY);
        }
        action.setDuration(animDuration).start();
    }

    /**
     * A non-null target is returned unchanged; for a null target the nearest yBounds limit is
     * returned when the current translation is outside, else null. Example: translation 130 with
     * bounds 0 to 100 gives 100.
     */
    public final Float clampTranslation(View view, Float action, boolean xProperty) {
        if (action != null) {
            return action;
        }

        float currentVal = xProperty ? view.getTranslationX() : view.getTranslationY();
        float lowerBound = xProperty ? yBounds.getLeft() : yBounds.getTop();
        float upperBound = xProperty ? yBounds.getRight() : yBounds.getBottom();

        if (currentVal < lowerBound) return lowerBound;
        if (currentVal > upperBound) return upperBound;
        return action;   // action == null
    }
}
