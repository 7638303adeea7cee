/*
 * ImageView bound to an AnimatedGifNode that shows either a static image or, after setMovie,
 * frames drawn by a GifFrameRenderer. onDraw puts the node's background and border around that
 * content when the node supplies a DrawLayer. setImageBitmap records the image size, which
 * drawScaled uses to stretch the drawable bounds for scale type 3. Measuring defers to the node's
 * LayoutMeasurer when there is one. onMeasure and setBackgroundColor need a node to have been set
 * through setViewNode.
 */
package com.lormetix.adn.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.lormetix.adn.drawing.DrawLayer;
import com.lormetix.adn.layout.LayoutMeasurer;
import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.node.ViewNodeAware;

public class GifImageView extends ImageView implements ViewNodeAware {
    public AnimatedGifNode node;
    public GifFrameRenderer renderer;
    public int imageWidth;
    public int imageHeight;

    public GifImageView(Context context) {
        super(context);
    }

    public final void drawScaled(Canvas canvas) {
        if (this.imageWidth <= 0 || this.imageHeight <= 0 || this.node == null) {
            return;
        }
        // Here tWidth holds the view height and tHeight the view width.
        int tWidth = getHeight();
        int tHeight = getWidth();
        if (tWidth <= 0 || tHeight <= 0 || this.node.getScaleType() != 3) {
            return;
        }
        // For a 100x100 view and a 50x100 image, 1 <= 2 holds. The bounds become (0, 0, 100, 200):
        // full width, overflowing at the bottom.
        if ((double) tWidth / tHeight <= (double) this.imageHeight / this.imageWidth) {
            int newHeight = (this.imageHeight * tHeight) / this.imageWidth;
            getDrawable().setBounds(0, 0, tHeight, newHeight);
            return;
        }
        // The excess width is split evenly on both sides. For a 100x100 view and a 200x100 image,
        // the excess is 100 and the bounds are (-50, 0, 150, 100). Integer division truncates.
        int newWidth = ((this.imageWidth * tWidth) / this.imageHeight) - tHeight;
        int xOffset = newWidth / 2;
        getDrawable().setBounds(-xOffset, 0, tHeight + xOffset, tWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        DrawLayer drawer = this.node == null ? null : this.node.getUpdateTracker();
        int width = 0;
        int height = 0;
        if (drawer != null) {
            width = getWidth();
            height = getHeight();
            drawer.drawBackground(canvas, width, height);
        }
        // While a renderer is set, static drawing and scaling are skipped.
        if (this.renderer == null) {
            drawScaled(canvas);
            super.onDraw(canvas);
        } else {
            this.renderer.drawCurrent(canvas);
        }
        if (drawer != null) {
            drawer.drawBorder(canvas, width, height);
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        LayoutMeasurer internalLayout = this.node.getLayout();
        if (internalLayout == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        } else {
            Pair<Integer, Integer> dimension = internalLayout.measure(widthSpec, heightSpec);
            super.onMeasure(dimension.first, dimension.second);
            // A non-null aspect result overrides the size measured just above.
            Pair<Integer, Integer> measuredSize = internalLayout.measureAspect(widthSpec, heightSpec);
            if (measuredSize != null) {
                setMeasuredDimension(MeasureSpec.getSize(measuredSize.first), MeasureSpec.getSize(measuredSize.second));
                return;
            }
            return;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (this.node != null) {
            this.node.notifyStateChanged(changedView, visibility);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color goes to the node, and the view's own background is left untouched.
        this.node.invalidateIfChanged(color);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap keeps the current image and size.
        if (bitmap == null) {
            return;
        }
        byte[] chunks = bitmap.getNinePatchChunk();
        // A valid nine-patch chunk is wrapped in a NinePatchDrawable so it stretches by its
        // patches.
        if (chunks != null && NinePatch.isNinePatchChunk(chunks)) {
            super.setImageDrawable(new NinePatchDrawable(bitmap, chunks, null, null));
        } else {
            super.setImageBitmap(bitmap);
        }
        this.imageWidth = bitmap.getWidth();
        this.imageHeight = bitmap.getHeight();
    }

    public void setMovie(Movie movie) {
        if (movie == null) {
            return;
        }
        // Each movie gets a new renderer, which restarts timing and the cached scale.
        this.renderer = new GifFrameRenderer(this.node, this, movie);
    }

    @Override
    public void setViewNode(ViewNode node) {
        // The cast requires the node to be an AnimatedGifNode.
        this.node = (AnimatedGifNode) node;
    }
}
