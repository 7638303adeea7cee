package com.lormetix.adn.touch;

import android.view.View;

import com.lormetix.adn.json.TemplateParser;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Min and max boundaries of a view's edges.
 */
public class EdgeBounds {
    public final float[] values;
    public final boolean inverted;
    public final float unset;

    /**
     * Every slot starts at unset. Array entries past the fourth are ignored, and JSON null entries
     * leave their slot unset.
     */
    public EdgeBounds(JSONArray a, boolean inverted) {
        this.inverted = inverted;
        // When inverted, unset is -1, so a configured 0 counts as set. Otherwise only values above
        // 0 count as set.
        unset = inverted ? -1 : 0;
        values = new float[]{
                unset, /* top min */
                unset, /* bottom max */
                unset, /* left min */
                unset, /* right max */
        };

        /* Edges are specified as [top, bottom, left, right] */
        if (a != null) {
            int i, n = a.length();
            if (n > 0) {
                for (n = n > 4 ? 4 : n, i = 0; i < n; ++i) {
                    Object o = a.opt(i);
                    if (!JSONObject.NULL.equals(o)) {
                        values[i] = TemplateParser.parseLiteral(o).toFloat();
                    }
                }
            }
        }
    }

    /**
     * Requires v to have a View parent. Overwrites values in place, turning margins into offsets
     * from v's current position. Example: top margin 10 with getTop() 40 gives min(0, 10 - 40) =
     * -30.
     */
    public void adjust(View v) {
        View parent = ((View) v.getParent());
        int r = parent.getWidth() - v.getRight();
        int b = parent.getHeight() - v.getBottom();

        // Unset edges fall back to the view's distance from the parent edge, or to plus or minus
        // Integer.MAX_VALUE when inverted, which leaves that side unbounded.
        float tmin = inverted ? -Integer.MAX_VALUE : -v.getTop();
        float bmax = inverted ? Integer.MAX_VALUE : b;

        float lmin = inverted ? -Integer.MAX_VALUE : -v.getLeft();
        float rmax = inverted ? Integer.MAX_VALUE : r;
        /* Top min */
        values[0] = values[0] > unset ? Math.min(0, values[0] - v.getTop()) : tmin;
        /* Bottom max */
        values[1] = values[1] > unset ? Math.max(0, b - values[1]) : bmax;
        /* Left min */
        values[2] = values[2] > unset ? Math.min(0, values[2] - v.getLeft()) : lmin;
        /* Right max */
        values[3] = values[3] > unset ? Math.max(0, r - values[3]) : rmax;
    }

    /**
     * @return top value (min)
     */
    public float getTop() {
        return values[0];
    }

    /**
     * @return bottom value (max)
     */
    public float getBottom() {
        return values[1];
    }

    /**
     * @return left value (min)
     */
    public float getLeft() {
        return values[2];
    }

    /**
     * @return right value (max)
     */
    public float getRight() {
        return values[3];
    }
}
