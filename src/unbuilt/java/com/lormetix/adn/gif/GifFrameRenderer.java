/*
 * Draws an animated Movie onto a GifImageView canvas, timed by the uptime clock from the first
 * draw call. drawCurrent works out the total play length from the node's loop count, loop gap and
 * start delay. It maps elapsed time to a frame position and asks the view to redraw, which drives
 * the next frame. Once the total has elapsed, it draws the last frame, notifies the finish
 * listener and stops requesting redraws. drawFrame seeks the movie and scales it to cover the
 * view, computing the scale once and caching it.
 */
package com.lormetix.adn.gif;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;

public class GifFrameRenderer {
    public final AnimatedGifNode node;
    public final Movie movie;
    public final int movieDuration;
    public final int movieWidth;
    public final int movieHeight;
    public final GifImageView view;
    /**
     * Zero means playback has not started yet; it is set on the first draw.
     */
    public long startTime;
    /**
     * Zero means not computed yet, -1 means loop forever, any other value is the play length in
     * ms.
     */
    public int totalDuration;
    public int lastFrame = -1;
    public float scale = -1.0f;
    public float xOffset = 0.0f;

    public GifFrameRenderer(AnimatedGifNode node, GifImageView view, Movie movie) {
        this.node = node;
        this.view = view;
        this.movie = movie;
        int duration = movie.duration();
        // A zero-length movie is treated as 1000 ms, so the modulo in drawCurrent never divides by
        // zero when the loop gap is also zero.
        this.movieDuration = duration == 0 ? 1000 : duration;
        // 1 is View.LAYER_TYPE_SOFTWARE, so this view renders in software.
        view.setLayerType(1, null);
        this.movieWidth = movie.width();
        this.movieHeight = movie.height();
        view.invalidate();
    }

    public void drawCurrent(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (this.startTime == 0) {
            this.startTime = now;
        }
        if (this.totalDuration == 0) {
            int loopCount = node.getLoopCount();
            if (loopCount <= 0) {
                this.totalDuration = -1;
            } else {
                int animationDuration = this.movieDuration;
                // The gap falls only between loops and the delay comes first. For a 1000 ms movie
                // with a 200 ms gap, 3 loops and a 500 ms delay: 1200 * 3 - 200 + 500 = 3900 ms.
                this.totalDuration = (animationDuration + node.getLoopGap()) * loopCount;
                this.totalDuration = this.totalDuration - node.getLoopGap();
                this.totalDuration += node.getStartDelay();
            }
        }
        int duration = (int) (now - this.startTime);
        // No invalidate follows, so redrawing stops here. Any later draw call lands here again.
        if (this.totalDuration > 0 && duration >= this.totalDuration) {
            drawFrame(canvas, this.movieDuration);
            if (node.finishListener != null) {
                node.finishListener.onFinish(node.source);
                return;
            }
            return;
        } else if (duration >= node.getStartDelay()) {
            int startTime = duration - node.getStartDelay();
            int loopGap = node.getLoopGap();
            int duration2 = this.movieDuration;
            // With a 500 ms delay, a 1000 ms movie and a 200 ms gap, 1900 ms elapsed gives 1400 %
            // 1200 = 200. At 1600 ms the result is 1100, which is inside the gap, so it is clamped
            // and the last frame is held.
            int frameTime = startTime % (loopGap + duration2);
            drawFrame(canvas, frameTime > this.movieDuration ? duration2 : frameTime);
        }
        this.view.invalidate();
    }

    public final void drawFrame(Canvas canvas, int position) {
        // Seeks the movie only when the position has changed; the frame is always drawn.
        if (position != this.lastFrame) {
            this.movie.setTime(position);
        }
        if (this.scale < 0.0f) {
            int viewWidth = this.view.getWidth();
            int viewHeight = this.view.getHeight();
            if (viewWidth == 0 || viewHeight == 0) {
                this.scale = 0.0f;
            } else if ((float) viewHeight / viewWidth < (float) this.movieHeight / this.movieWidth) {
                this.scale = (float) viewWidth / this.movieWidth;
            } else {
                this.scale = (float) viewHeight / this.movieHeight;
                AnimatedGifNode animatedGifNode = this.node;
                if (animatedGifNode != null && animatedGifNode.getScaleType() == 3) {
                    // Centers horizontally in movie units. For a 100x200 view and a 100x100 movie,
                    // the scale is 2 and the offset is -((200 - 100) / 2) / 2 = -25.
                    this.xOffset = -((((this.scale * this.movieWidth) - viewWidth) / 2.0f) / this.scale);
                }
            }
        }
        canvas.scale(this.scale, this.scale);
        this.movie.draw(canvas, this.xOffset, 0.0f);
        this.lastFrame = position;
    }
}
