/*
 * Rounded image view that always uses FIT_CENTER and sets a blurred, downscaled copy of its image
 * as its background. Each image setter passes the drawable it now holds to updateBackground. That
 * method ignores null or recycled bitmaps and blurs at once if the view already has a measured
 * size. Otherwise it registers a one-shot global layout listener that retries after layout.
 * Detaching from the window drops both the background and the image.
 */
package com.lorrafen.ads.internal.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.lorrafen.ads.internal.AdsLogger;
import com.lorrafen.ads.internal.LogCategory;
import com.lorrafen.ads.internal.utils.BlurUtils;

public class NativeAdImageView extends RoundedImageView {

    public NativeAdImageView(Context context) {
        super(context);
    }

    public NativeAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Whatever scale type the caller passes, FIT_CENTER is applied instead.
        super.setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // getDrawable is passed rather than bm, so the background is built from the drawable the
        // superclass actually holds.
        updateBackground(getDrawable());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBackground(getDrawable());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBackground(getDrawable());
    }

    private void updateBackground(Drawable resource) {

        // A null drawable also stops here. Clearing the image therefore never rebuilds the
        // background.
        if (isBitmapInvalid(resource)) {
            AdsLogger.debug(LogCategory.NATIVE, "NativeAdiv. Bitmap is recycled. Ignore " + this);
            return;
        }

        if (isMeasured()) {

            AdsLogger.debug(LogCategory.NATIVE, "NativeAdiv. Preparing bg. " + this);

            // Drawables that are not a BitmapDrawable pass the validity check but leave the
            // background unchanged.
            if (resource instanceof BitmapDrawable) {
                Bitmap srcBitmap = ((BitmapDrawable) resource).getBitmap();

                Bitmap bitmap = blurBitmap(srcBitmap);
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                setBackground(drawable);
            }
        } else {
            // Wait for layout so the blurred background can be sized to the view
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself before retrying, so it fires once. If the view
                    // is still unmeasured, the retry registers a new listener. getDrawable is read
                    // again because the image may have changed while waiting.
                    AdsLogger.debug(LogCategory.NATIVE, "NativeAdiv. OnGlobalLayout. " + this);
                    ViewTreeObserver observer = getViewTreeObserver();
                    observer.removeOnGlobalLayoutListener(this);
                    updateBackground(getDrawable());
                }
            });
        }
    }

    private boolean isBitmapInvalid(Drawable resource) {
        if (resource == null) {
            return true;
        }

        if (resource instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
            if (bitmap == null) {
                return true;
            }
            // A recycled bitmap can no longer be scaled, so it must not reach blurBitmap.
            return bitmap.isRecycled();
        }

        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching the view shows nothing until an image is set again.
        clearResources();
    }

    private void clearResources() {
        AdsLogger.debug(LogCategory.NATIVE, "NativeAdiv. Resource cleared");
        // The background is cleared first. The following setImageDrawable(null) then reaches
        // updateBackground with null and returns without building a new one.
        setBackground(null);
        setImageDrawable(null);
    }

    private boolean isMeasured() {
        // Both sides must be non-zero because blurBitmap sizes its output from them.
        return getMeasuredWidth() != 0 && getMeasuredHeight() != 0;
    }


    private Bitmap blurBitmap(Bitmap resource) {


        long beforeBlur = SystemClock.elapsedRealtime();

        final float SCALE_FACTOR = 8.0f;
        final int RADIUS = 25;

        // Shrinking by 8 before blurring cuts the work, and the small result is stretched over the
        // whole view as the background. A 640x360 view gives an 80x45 bitmap, and Math.max keeps
        // each side at least 1 px.
        int scaledWidth = Math.max(1, (int) (getMeasuredWidth() / SCALE_FACTOR));
        int scaledHeight = Math.max(1, (int) (getMeasuredHeight() / SCALE_FACTOR));
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(resource, scaledWidth, scaledHeight, true);

        Bitmap blurredBitmap = BlurUtils.blur(scaledBitmap, RADIUS, false);
        // The scaled copy is only input to the blur and is recycled straight away. Only the blur
        // result is returned.
        scaledBitmap.recycle();

        long afterBlur = SystemClock.elapsedRealtime();

        AdsLogger.info(LogCategory.NATIVE, "Blur time " + (afterBlur - beforeBlur));

        return blurredBitmap;
    }



}
