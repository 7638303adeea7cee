/*
 * Builds Android gradient shaders from a four-slot array of colors, a type code, stop positions
 * and an optional angle or radial array. For the angle type, computeStopsForAngle yields
 * unit-square start and stop points through the axis or diagonal helper. Those helpers push the
 * endpoints outward when the first or last stop falls outside 0..1, and normalizeStops rescales
 * the positions onto that longer line, so both must read the stop range the same way.
 */
package com.lormetix.adn.drawing;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public abstract class GradientFactory {
    /**
     * Types 1 to 3 run left to right, top-left to bottom-right, and top-right to bottom-left; any
     * unlisted type runs top to bottom. The array needs four slots with these element types or the
     * casts and indexing fail.
     */
    public static Shader createShader(final Object values[], final int width, final int height) {
        final int colors[] = (int[])values[0];
        final int type = (int)((Integer)values[1]);
        final float positions[] = (float[])values[2];
        final float angles[] = (float[])values[3];
        float x0 = 0, y0 = 0, x1 = 0, y1 = 0;
        switch(type) {
            case 1: x1 = width; break;
            case 2: x1 = width; y1 = height; break;
            case 3: x0 = width; y1 = height; break;
            // Stop points arrive as unit-square fractions and are scaled by the shorter side,
            // giving a square gradient that the local matrix below stretches to the full size.
            case 4:
                if(null == angles) break;
                final float percent[] = computeStopsForAngle(angles, positions);
                final int side = Math.min(width, height);
                x0 = percent[0] * side;
                y0 = percent[1] * side;
                x1 = percent[2] * side;
                y1 = percent[3] * side;
                break;
            // Radial type: angles holds center x and y as fractions of width and height and the
            // radius as a fraction of width; with fewer than three entries it falls back to top to
            // bottom.
            case 5:
                if(null == angles || angles.length < 3) { y1 = height; break; }
                x0 = width * angles[0];
                y0 = height * angles[1];
                x1 = width * angles[2];
                break;
            default: y1 = height; break;
        }
        if(5 == type && x1 > 0) {
            return new RadialGradient(x0, y0, x1, colors, positions, Shader.TileMode.CLAMP);
        } else if(4 == type) {
            final float locals[] = normalizeStops(positions);
            Shader shader = new LinearGradient(x0, y0, x1, y1, colors, locals, Shader.TileMode.CLAMP);
            Matrix mtx = new Matrix();
            // Stretch the square along the longer axis: for 100 by 200 the side is 100, and y is
            // scaled by 2 so the gradient spans all 200.
            if(width < height) {
                mtx.setScale(1.0f, 1.0f*height/width);
            } else {
                mtx.setScale(1.0f*width/height, 1.0f);
            }
            shader.setLocalMatrix(mtx);
            return shader;
        } else {
            return new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Returns {startX, startY, stopX, stopY} as unit-square fractions; angles[0] is in degrees
     * turning clockwise from bottom-to-top, so 90 runs left to right.
     */
    public static float[] computeStopsForAngle(final float[] angles, final float[] positions) {
        float result[] = new float[4];
        // A negative angle stays negative after %, so it is shifted into 0..360 before the
        // quadrant is taken.
        float angle = ((angles[0] % 360) + 360) % 360;
        // For -45 the shift gives 315, which is quadrant 3 with a residual of 45.
        int quadrants = (int)(angle / 90);
        float residual = angle % 90;
        if(residual == 0) { // x/y only
            return computeStopsForAxis(positions, result, quadrants);
        } else {
            return computeStopsForDiagonal(positions, result, residual, quadrants);
        }
    }

    // rescale stop positions into the 0..1 range when the first or last one lies outside it
    public static float[] normalizeStops(final float positions[]) {
        // Only the first and last entries set the range, so interior stops are not considered.
        // Example: {-0.5, 0.5, 1.0} gives min -0.5, max 1, delta 1.5 and {0, 0.667, 1}. In-range
        // input comes back as the same array, otherwise a new one.
        if(positions == null || positions.length < 2) return positions;

        final int size = positions.length;
        float start = positions[0];
        float stop = positions[size - 1];
        if(!(start < 0.0f || start > 1.0f || stop < 0.0f || stop > 1.0f)) return positions;

        float min = Math.min(start, stop);
        float max = Math.max(start, stop);
        min = Math.min(min, 0.0f);
        max = Math.max(max, 1.0f);
        float delta = max - min;
        if(delta <= 0) return positions;

        float scaledPositions[] = new float[size];
        for (int n = 0; n < size; n++) {
            scaledPositions[n] = (positions[n] - min) / delta;
        }
        return scaledPositions;
    }

    public static float[] computeStopsForDiagonal(final float[] positions, float[] result, final float degree, final int quadrants) {
        int multi = quadrants % 4;
        // In odd quadrants the remainder is mirrored so that sine keeps weighting x and cosine y:
        // 120 degrees becomes 60, which moves mostly right and somewhat down.
        float angle = (multi == 1 || multi == 3) ? (90.0f - degree) : degree;
        float rad = (float)(angle / 180.0 * Math.PI);
        double sinV = Math.sin(rad);
        double cosV = Math.cos(rad);
        double tanV = Math.tan(rad);
        double cstKey = 0.5f - (float)(tanV * 0.5);
        // Algebraically this equals 0.5*(sin+cos), the center-to-corner distance projected on the
        // direction, so the line reaches the perpendiculars through opposite corners; at 45
        // degrees it is about 0.707, giving transS = transT = 0.5 and endpoints (0,1) to (1,0).
        float centerTranS = (float)(cstKey * sinV) + (float)(0.5 / cosV);

        float transS = (float)(centerTranS * sinV / (float)1.0f);
        float transT = (float)(centerTranS * cosV / (float)1.0f);

        if(quadrants == 0) {
            result[0] = 0.5f-transS; result[1] = 0.5f+transT;   // Start
            result[2] = 0.5f+transS; result[3] = 0.5f-transT;   // Stop
        } else if(quadrants == 1) {
            result[0] = 0.5f-transS; result[1] = 0.5f-transT;   // Start
            result[2] = 0.5f+transS; result[3] = 0.5f+transT;   // Stop
        } else if(quadrants == 2) {
            result[0] = 0.5f+transS; result[1] = 0.5f-transT;   // Start
            result[2] = 0.5f-transS; result[3] = 0.5f+transT;   // Stop
        } else {
            result[0] = 0.5f+transS; result[1] = 0.5f+transT;   // Start
            result[2] = 0.5f-transS; result[3] = 0.5f-transT;   // Stop
        }

        // scaling to fit
        if(positions == null || positions.length < 2) return result;

        final int size = positions.length;
        float start = positions[0];
        float stop = positions[size - 1];
        float min = Math.min(start, stop);
        float max = Math.max(start, stop);

        // diff of s/t ordinates / sin(angle)
        float diff = (float)(Math.abs(result[0] - result[2]));
        // diff is 2*transS, so ratio is the full line length and a stop offset of 1 moves an
        // endpoint by one whole line; at 45 degrees a first stop of -0.5 moves the start from
        // (0,1) to (-0.5,1.5).
        float ratio = (float)(1.0f * diff / sinV);
        if(min < 0) {
            double value = Math.abs(min) * ratio;
            transS = (float)(value * sinV / (float)1.0f);
            transT = (float)(value * cosV / (float)1.0f);
            switch(quadrants) {
                case 0: result[0] -= transS; result[1] += transT; break;
                case 1: result[0] -= transS; result[1] -= transT; break;
                case 2: result[0] += transS; result[1] -= transT; break;
                case 3: result[0] += transS; result[1] += transT; break;
            }
        }
        if(max > 1) {
            double value = (max - 1) * ratio;
            transS = (float)(value * sinV / (float)1.0f);
            transT = (float)(value * cosV / (float)1.0f);
            switch(quadrants) {
                case 0: result[2] += transS; result[3] -= transT; break;
                case 1: result[2] += transS; result[3] += transT; break;
                case 2: result[2] -= transS; result[3] += transT; break;
                case 3: result[2] -= transS; result[3] -= transT; break;
            }
        }
        return result;
    }

    /**
     * Multiples of 90 map to fixed edges: 0 bottom to top, 90 left to right, 180 top to bottom,
     * 270 right to left.
     */
    public static float[] computeStopsForAxis(final float[] positions, float[] result, final int quadrants) {
        switch(quadrants % 4) {
            case 0:
                result[0] = 0.0f; result[1] = 1.0f;
                result[2] = 0.0f; result[3] = 0.0f;
                break;
            case 1:
                result[0] = 0.0f; result[1] = 0.0f;
                result[2] = 1.0f; result[3] = 0.0f;
                break;
            case 2:
                result[0] = 0.0f; result[1] = 0.0f;
                result[2] = 0.0f; result[3] = 1.0f;
                break;
            case 3:
                result[0] = 1.0f; result[1] = 0.0f;
                result[2] = 0.0f; result[3] = 0.0f;
                break;
        }

        // scaling to fit
        if(positions == null || positions.length < 2) return result;

        final int size = positions.length;

        float start = positions[0];
        float stop = positions[size - 1];
        float min = Math.min(start, stop);
        float max = Math.max(start, stop);

        // The line has length 1 here, so the excess is added directly: at 90 degrees, stops
        // {-0.25, 1.5} put the start x at -0.25 and the stop x at 1.5.
        if(min < 0) {
            min = Math.abs(min);
            switch(quadrants % 4) {
                case 0: result[1] += min;
                    break;
                case 1: result[0] -= min;
                    break;
                case 2: result[1] -= min;
                    break;
                case 3: result[0] += min;
                    break;
            }
        }
        if(max > 1) {
            max = max - 1;
            switch(quadrants % 4) {
                case 0: result[3] -= max;
                    break;
                case 1: result[2] += max;
                    break;
                case 2: result[3] += max;
                    break;
                case 3: result[2] -= max;
                    break;
            }
        }
        return result;
    }
}
