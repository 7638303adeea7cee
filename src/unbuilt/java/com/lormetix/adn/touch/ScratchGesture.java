/*
 * Implements a scratch-card gesture: it tracks touched cells in a bit grid sized from the view and
 * brush, and doubles as a draw layer whose reveal path cuts scratched circles out of later
 * drawing. Down and move mark cells and add circles; with auto finish on, reaching the coverage
 * threshold during a move reports a trigger, and up reports one whenever the gesture is ready and
 * coverage is met. With a delay configured, finishing only counts after the hold callback sets
 * ready, and resetCanvas may clear path and grid depending on the configured reset modes.
 */
package com.lormetix.adn.touch;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import com.lormetix.adn.collection.BitGrid;
import com.lormetix.adn.drawing.DrawLayer;
import com.lormetix.adn.json.TemplateParser;

import org.json.JSONObject;

public class ScratchGesture implements Gesture, DrawLayer {

    public final AdConfig2 spec;
    public final boolean autoFinish;
    public final int minNodes;
    public final int threshold;
    public final int brushRadius;
    public final int resetStart;
    public final int resetEnd;
    public final Path revealPath = new Path();
    public final int cellSize;
    public boolean ready;
    public BitGrid cells;
    public int viewWidth;
    public int viewHeight;
    public int columns;
    public int rows;

    public ScratchGesture(AdConfig2 adConfig2) {
        spec = adConfig2;
        JSONObject json = adConfig2.json;
        if (json != null && json.length() > 0) {
            //"dm":1 自动, 0 手动
            autoFinish = json.optInt("dm") == 1;
            // imnd doubles as the hold delay returned by getDelay; any positive value makes the
            // gesture delayed and starts it not ready.
            minNodes = json.optInt("imnd", 0);
            //没有延时就直接开始画
            ready = !isDelayed();
            //"et": Erase threshold: the percent threshold to trigger automatically
            threshold = json.optInt("et");
            // The brush radius also sets the grid cell size, one brush diameter per cell.
            brushRadius = TemplateParser.parseLiteral(json.opt("er")).intValue();
            cellSize = brushRadius * 2;
            // ers is the reset mode after a finish and erf after a non-finish; only mode 1 clears
            // anything.
            resetStart = json.optInt("ers", 0);
            resetEnd = json.optInt("erf", 0);
        } else {
            autoFinish = false;
            threshold = 0;
            brushRadius = 0;
            cellSize = 0;
            resetStart = 0;
            resetEnd = 0;
            minNodes = 0;
            ready = !isDelayed();
        }

    }

    @Override
    public DrawLayer getOverlay() {
        return this;
    }

    @Override
    public void drawBorder(Canvas canvas, int width, int height) {
        // do nothing
    }

    @Override
    public Boolean onHold(View view, MotionEvent event, PointF downPoint, PointF currentPoint) {
        if (!ready) {
            //触发了当前手势, 开启且初始化，后续手势都触发画笔
            ready = true;
            boolean finished = autoFinish && isCoverageReached();
            resetCanvas(finished, view);
            if (finished) {
                return true;
            }
        }
        return null;
    }

    @Override
    public int getDelay() {
        return minNodes > 0 ? minNodes : 0;
    }

    @Override
    public boolean isTracking() {
        return true;
    }

    @Override
    public void reset() {
        ready = !isDelayed();
    }

    /**
     * Integer percentage of set cells; for example 7 of 24 cells gives 700 / 24 = 29, which misses
     * a threshold of 30. A down must have built the grid first.
     */
    public final boolean isCoverageReached() {
        return cells.countSet() * 100 / cells.size() >= threshold;
    }

    @Override
    public Boolean onDown(View view, MotionEvent event, PointF downPoint) {
        // Uses view-local coordinates, unlike the raw screen points the dispatcher passes in.
        float x = event.getX();
        float y = event.getY();
        // The grid is built on the first down; resetCanvas replaces it with an empty one of the
        // same size.
        if (columns <= 0) {
            //Initial bitmap
            viewWidth = view.getWidth();
            viewHeight = view.getHeight();
            // Example: a 300 by 200 view with radius 25 has 50 px cells, giving 6 columns, 4 rows
            // and 24 cells; ceil keeps partial edge cells.
            columns = (int) Math.ceil(viewWidth * 1.0 / cellSize);
            rows = (int) Math.ceil(viewHeight * 1.0 / cellSize);
            //总单元格数
            int cellCount = columns * rows;
            cells = new BitGrid(cellCount);
        }
        markCell(x, y);

        revealPath.addCircle(x, y, brushRadius, Path.Direction.CW);

        view.invalidate();
        return null;
    }

    @Override
    public Boolean onMove(View view, MotionEvent event, PointF downPoint, PointF currentPoint) {
        float x = event.getX();
        float y = event.getY();
        if (x < 0 || x > viewWidth || y < 0 || y > viewHeight) {
            //move outside of view
            return null;
        }
        markCell(x, y);
        // Finishing needs both auto finish and ready; when the finish reset clears the canvas no
        // circle is added, otherwise the circle is drawn even on a finish. The result is true or
        // null, never false.
        boolean finish = autoFinish && ready && isCoverageReached();
        if (!finish || !resetCanvas(true, view)) {
            revealPath.addCircle(x, y, brushRadius, Path.Direction.CW);
            view.invalidate();
        }
        return finish ? true : null;
    }

    @Override
    public AdConfig2 getSpec() {
        return spec;
    }

    @Override
    public boolean isDelayed() {
        return minNodes > 0;
    }

    @Override
    public Boolean onUp(View view, MotionEvent event, PointF downPoint, PointF currentPoint) {
        // Up triggers whenever scratching is enabled and coverage is met, regardless of auto
        // finish, and the matching reset mode is applied either way.
        boolean success = ready && isCoverageReached();
        resetCanvas(success, view);
        return success ? true : null;
    }

    public final boolean resetCanvas(boolean finished, View view) {
        // Returns true only when the chosen mode is 1, in which case path and grid were cleared.
        int resetMode = finished ? resetStart : resetEnd;
        if (resetMode == 1) {
            //reset to initial state
            revealPath.reset();
            view.invalidate();
            cells = new BitGrid(columns * rows);
            return true;
        }
        return false;
    }

    public final void markCell(float x, float y) {
        // Coordinates at or past an edge clamp to the first or last cell, and the index is
        // column-major. Example: with 4 rows and 50 px cells, the point (120, 70) is column 2, row
        // 1, bit 9.
        int colIndex = x <= 0 ? 0 : x >= viewWidth ? columns - 1 : (int) x / cellSize;
        int rowIndex = y <= 0 ? 0 : y >= viewHeight ? rows - 1 : (int) y / cellSize;
        int bitIndex = colIndex * rows + rowIndex;
        cells.set(bitIndex, true);
    }

    @Override
    public void drawBackground(Canvas canvas, int width, int height) {
        if (!revealPath.isEmpty()) {
            // DIFFERENCE removes the scratched circles from the clip, so anything drawn afterwards
            // on this canvas leaves those areas uncovered.
            canvas.clipPath(revealPath, Region.Op.DIFFERENCE);
        }
    }
}
