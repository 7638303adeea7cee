/*
 * Concrete GIF node that shows images in a GifImageView through the host's image loader.
 * loadSource sends the image with a BitmapLoadCallback holding the sample size, crop matrix,
 * extras and a weak view reference from the time of the request. The callback acts on the result's
 * type. Bitmaps are cropped or handed to ImageTransforms, movies go to the view's frame renderer,
 * and drawables are set on the view, after the start delay if there is one. For animated drawables
 * with a loop gap, FrameTicker restarts one loop at a time and reports to the finish listener when
 * the count is used up. The class also maps scale-type codes to ImageView scale types and supplies
 * the view, layout and factory.
 */
package com.lormetix.adn.gif;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lormetix.adn.drawable.AnimatedGifDrawable;
import com.lormetix.adn.frame.FrameCallbackRegistry;
import com.lormetix.adn.image.ImageLoader;
import com.lormetix.adn.image.ImageRequest;
import com.lormetix.adn.layout.LayoutMeasurer;
import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.request.RequestManager2;
import com.lormetix.adn.transform.ImageTransforms;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import org.json.JSONArray;

public class ImageGifNode extends AnimatedGifNode {
    /**
     * Crop values from attribute "96", used only by later loads. Setting them does not mark the
     * node dirty.
     */
    public float[] matrix;

    @Override
    public void loadSource(Object image) {
        // Nothing is requested while the image field is null.
        if (this.image == null) {
            return;
        }
        // The view must be a GifImageView. Later changes to sample size, matrix or extras affect
        // only later loads.
        getHostContext().getImageLoader().load(image, new BitmapLoadCallback(this, sampleSize, matrix, this.image, (GifImageView) view, extras2));
    }

    public static class DrawableRunnable implements Runnable {
        /**
         * If the view has been collected by the time run is called, nothing happens.
         */
        public final WeakReference viewRef;
        public final Drawable drawable;

        public DrawableRunnable(WeakReference viewRef, Drawable drawable) {
            this.viewRef = viewRef;
            this.drawable = drawable;
        }

        @Override
        public void run() {
            ImageView viewReference = (GifImageView) viewRef.get();
            if (viewReference == null) {
                return;
            }
            viewReference.setImageDrawable(drawable);
        }
    }

    public static class BitmapLoadCallback implements ImageLoader.DecodeCallback {
        public final ImageGifNode owner;
        public final float[] crop;
        public final Object key;
        public final WeakReference viewRef;
        public final int sample;
        public JSONArray extras;

        public BitmapLoadCallback(ImageGifNode node, int sample, float[] cropValues, Object key, GifImageView view, JSONArray extras) {
            this.owner = node;
            this.sample = sample;
            this.crop = cropValues;
            this.key = key;
            this.viewRef = new WeakReference(view);
            this.extras = extras;
        }

        /**
         * Errors are ignored and the view keeps its current content.
         */
        @Override
        public void onError(Object result, int length, Exception error) {
            // No implementation
        }

        @Override
        public void onLoaded(File cacheFile, Object result) {
            GifImageView internalView = (GifImageView) viewRef.get();
            // A collected view means the result is dropped.
            if (internalView == null) {
                return;
            }
            if (result instanceof Bitmap) {
                // Sample 0 shows the bitmap directly, cropped if a matrix is set. Any other sample
                // hands the bitmap to ImageTransforms with the key and extras instead.
                if (this.sample == 0) {
                    Bitmap bitmap = (Bitmap) result;
                    if (crop != null) {
                        bitmap = cropBitmap(bitmap, crop);
                    }
                    internalView.setImageBitmap(bitmap);
                } else {
                    Bitmap b = (Bitmap) result;
                    ImageTransforms.apply(key, internalView, b, this.sample, this.extras);
                }
                return;
            }

            if (result instanceof Movie) {
                // ready is checked when the result arrives, so a movie that lands while a new
                // source is resolving is discarded.
                if (owner.ready) {
                    internalView.setMovie((Movie) result);
                }
                return;
            }
            if (result instanceof Drawable) {
                applyDrawable(internalView, (Drawable) result);
            }
        }

        public final void applyDrawable(GifImageView internalView, Drawable moving) {
            if (!owner.ready) {
                return;
            }
            if (moving instanceof AnimatedGifDrawable) {
                AnimatedGifDrawable gifAnimation = (AnimatedGifDrawable) moving;
                int loopGap = owner.getLoopGap();
                int loopCount = owner.getLoopCount();
                // With no gap, or a single loop, the drawable loops by itself. For a 300 ms gap
                // and 3 loops, it plays once per start, and a FrameTicker handles the restarts.
                if (loopGap <= 0 || loopCount == 1) {
                    gifAnimation.setLoopCount(loopCount);
                } else {
                    // Play one loop at a time so the gap can be inserted between loops
                    gifAnimation.setLoopCount(1);
                    // Requires the drawable's frame callbacks to be a FrameCallbackRegistry.
                    FrameCallbackRegistry frameCallbackRegistry = (FrameCallbackRegistry) gifAnimation.getFrameCallbacks();
                    frameCallbackRegistry.addListener(new FrameTicker(owner, gifAnimation));
                }
            }
            if (owner.getStartDelay() <= 0) {
                internalView.setImageDrawable(moving);
            } else {
                // The delay is in ms. The runnable holds the weak view reference, so a collected
                // view is skipped.
                internalView.postDelayed(new DrawableRunnable(viewRef, moving), owner.getStartDelay());
            }
        }

        /**
         * For a 200x100 bitmap and {0.25, 0, 0.5, 1}, the crop is x = 50, y = 0, 100x100. With
         * {0.75, 0, 0.5, 1}, x = 150 and the width is clamped from 100 to 50. A zero width or
         * height returns the bitmap uncropped.
         */
        public final Bitmap cropBitmap(Bitmap bitmap, float[] cropValues) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropX = scaleDimension(width, cropValues[0]);
            int cropY = scaleDimension(height, cropValues[1]);
            int cropWidth = scaleDimension(width, cropValues[2]);
            int cropHeight = scaleDimension(height, cropValues[3]);
            if (cropX + cropWidth > width) {
                cropWidth = width - cropX;
            }
            if (cropY + cropHeight > height) {
                cropHeight = height - cropY;
            }
            if (cropWidth == 0 || cropHeight == 0) {
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight);
        }

        /**
         * Scales a dimension by a relative scale (up to 1) or an absolute size (above 1)
         */
        public final int scaleDimension(int dimension, float scale) {
            // With dimension 200: 0.5 gives 100, 50.0 gives 50, 300.0 gives 200, 1.0 gives 200,
            // and 0 or less gives 0.
            if (dimension <= 0 || scale <= 0) {
                return 0;
            }
            int result = dimension;
            if (scale != 1.0f && !(scale >= result)) {
                if (scale > 1.0f) {
                    return (int) scale;
                }
                result = (int) (result * scale);
            }
            return result;
        }
    }

    public static class FrameTicker implements Runnable, RequestManager2.FrameListener {
        public final AnimatedGifDrawable animation;
        public final WeakReference nodeRef;
        /**
         * Counts down one per loop, and finish fires at 0. A loop count of 0 starts it at -1, so
         * it moves away from zero and playback keeps restarting.
         */
        public int remainingLoops;

        public FrameTicker(AnimatedGifNode hostNode, AnimatedGifDrawable animatedGifDrawable) {
            nodeRef = new WeakReference(hostNode);
            this.animation = animatedGifDrawable;
            int loopCount = hostNode.getLoopCount();
            remainingLoops = loopCount == 0 ? -1 : loopCount;
        }

        @Override
        public void onFrame(ByteBuffer frame) {
        }

        @Override
        public void onStart() {
            // Not required
        }

        @Override
        public void run() {
            // Posted after each loop gap to play the next loop.
            animation.start();
        }

        @Override
        public void onLoopComplete() {
            // If the node or its view is gone, no more restarts are scheduled. With 3 loops, the
            // count goes 3 to 2 (restart), 2 to 1 (restart), then 1 to 0, which calls the finish
            // listener.
            AnimatedGifNode node = (AnimatedGifNode) nodeRef.get();
            GifImageView view;
            if (node != null && (view = (GifImageView) node.getView()) != null) {
                remainingLoops--;
                if (remainingLoops == 0) {
                    if (node.finishListener != null) {
                        node.finishListener.onFinish(node.source);
                    }
                } else {
                    view.postDelayed(this, node.getLoopGap());
                }
            }
        }
    }

    @Override
    public GifImageView createView(ImageRequest imageRequest) {
        GifImageView view = new GifImageView(getHostContext().getContext());
        // Defaults stand until a scale-type attribute arrives.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setCropToPadding(true);
        return view;
    }

    @Override
    public void clear() {
        super.clear();
        this.matrix = null;
    }

    /**
     * Code 2 also turns on crop to padding. Code 3 maps to FIT_XY here and gets its covering
     * behavior in GifImageView and GifFrameRenderer.
     */
    @Override
    public void applyScaleType(int scaleType) {
        ImageView.ScaleType scaleTypeResult = scaleTypeFor(scaleType);
        if (scaleTypeResult == ImageView.ScaleType.CENTER_CROP) {
            ((GifImageView) view).setCropToPadding(true);
        }
        ((GifImageView) view).setScaleType(scaleTypeResult);
    }

    /**
     * 1 gives FIT_CENTER, 2 CENTER_CROP, 4 CENTER; any other value, including 3, gives FIT_XY.
     */
    public final ImageView.ScaleType scaleTypeFor(int scaleType) {
        switch (scaleType) {
            case 1:
                return ImageView.ScaleType.FIT_CENTER;
            case 2:
                return ImageView.ScaleType.CENTER_CROP;
            case 4:
                return ImageView.ScaleType.CENTER;
            default:
                return ImageView.ScaleType.FIT_XY;
        }
    }

    @Override
    public LayoutMeasurer createLayout() {
        return new LayoutMeasurer(this, (GifImageView) this.view);
    }

    /**
     * Null arrays or arrays shorter than four are ignored. The array itself is stored.
     */
    @Override
    public void applyMatrix(float[] val) {
        if (val == null || val.length < 4) {
            return;
        }
        this.matrix = val;
    }

    public static class Factory implements ViewNode.ViewProvider {
        @Override
        public ImageGifNode getNode() {
            return new ImageGifNode();
        }
    }
}
