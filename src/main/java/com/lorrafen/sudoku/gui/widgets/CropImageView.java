/*
 * Image view that scales its drawable to cover the padded view area and crops the overflow toward
 * a chosen pivot. Before each draw, recompute builds a source rectangle in drawable coordinates
 * from the view size, the drawable size and the pivot. It maps that rectangle onto the view with
 * setRectToRect, using the chosen ScaleToFit mode. The pivot and fit mode come from XML attributes
 * or setters, and changing either requests a new layout and a redraw.
 */
package com.lorrafen.sudoku.gui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorrafen.sudoku.R;

public class CropImageView
        extends AppCompatImageView {

    private CropPivot mCropPivot;
    private Matrix.ScaleToFit mScaleToFit;

    public CropImageView(final Context context) {
        this(context, null);
    }

    public CropImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        initView();
        applyStyle(attrs, defStyle);
    }

    public CropPivot getCropPivot() {
        return mCropPivot;
    }

    /**
     * Null is ignored, so the pivot is never unset; setting the current value again does nothing.
     */
    public void setCropPivot(final CropPivot pivot) {
        if (pivot == null) {
            return;
        }

        if (mCropPivot != pivot) {
            mCropPivot = pivot;

            requestLayout();
            invalidate();
        }
    }

    public Matrix.ScaleToFit getScaleToFit() {
        return mScaleToFit;
    }

    public void setScaleToFit(final Matrix.ScaleToFit scaleToFit) {
        if (scaleToFit == null) {
            return;
        }

        if (mScaleToFit != scaleToFit) {
            mScaleToFit = scaleToFit;

            requestLayout();
            invalidate();
        }
    }

    private void initView() {
        // The matrix scale type makes drawing use the matrix that recompute sets.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    private void applyStyle(final AttributeSet attrs, final int defStyle) {
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CropImageView, defStyle, 0);
        try {
            // Both attributes are stored as enum ordinals. The pivot defaults to index 0, which is
            // TOP_LEFT, and the fit mode defaults to index 2, which is CENTER in
            // Matrix.ScaleToFit.
            final CropPivot cropPivot = CropPivot.values()[ta.getInt(R.styleable.CropImageView_cropPivot, 0)];
            setCropPivot(cropPivot);

            final Matrix.ScaleToFit scaleToFit = Matrix.ScaleToFit.values()[ta.getInt(R.styleable.CropImageView_scaleToFit, 2)];
            setScaleToFit(scaleToFit);
        } finally {
            ta.recycle();
        }
    }

    private void recompute() {
        final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int bitmapWidth = 0;
        int bitmapHeight = 0;

        final Drawable drawable = getDrawable();
        if (drawable != null) {
            bitmapWidth = drawable.getIntrinsicWidth();
            bitmapHeight = drawable.getIntrinsicHeight();
        }

        final float scale;
        // The cross-multiplied aspect test picks the larger scale, so the drawable covers the
        // view. Example: a 200x100 drawable in a 100x100 view gives 20000 > 10000, so scale = 100
        // / 100 = 1.
        if (bitmapWidth * viewHeight > viewWidth * bitmapHeight) {
            scale = (float) viewHeight / (float) bitmapHeight;
        } else {
            scale = (float) viewWidth / (float) bitmapWidth;
        }

        final float xPivot = mCropPivot.getXPivot();
        final float yPivot = mCropPivot.getYPivot();

        // Size of the visible region in drawable units; continuing the example, 100 by 100.
        final float cropWidth = viewWidth / scale;
        final float cropHeight = viewHeight / scale;

        float dx = 0.0f;
        float dy = 0.0f;

        // The pivot splits the overflow: with CENTER, dx = (200 - 100) * 0.5 = 50, so columns 50
        // to 150 are shown. A NaN pivot leaves the offset at zero.
        if (!Float.isNaN(xPivot)) {
            dx = (bitmapWidth - cropWidth) * xPivot;
        }

        if (!Float.isNaN(yPivot)) {
            dy = (bitmapHeight - cropHeight) * yPivot;
        }

        final Matrix imageMatrix = new Matrix(getImageMatrix());

        // On a NaN axis the source rectangle spans the whole drawable in that direction, so the
        // ScaleToFit mode, not the crop, decides how that axis fits.
        final RectF src = new RectF(dx, dy,
                Float.isNaN(xPivot) ? bitmapWidth : dx + cropWidth,
                Float.isNaN(yPivot) ? bitmapHeight : dy + cropHeight);

        final RectF dst = new RectF(0.0f, 0.0f, viewWidth, viewHeight);

        // setRectToRect replaces the copied matrix's contents with the mapping from src to dst.
        imageMatrix.setRectToRect(src, dst, mScaleToFit);

        setImageMatrix(imageMatrix);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // The matrix is recomputed before every draw, so changes to the size, drawable or pivot
        // take effect without being tracked separately.
        recompute();

        super.onDraw(canvas);
    }

    /**
     * Pivot pairs in unit scale: 0 aligns the crop to the left or top edge, 1 to the right or
     * bottom edge, and NaN means no crop on that axis.
     */
    public enum CropPivot {
        TOP_LEFT(0.0f, 0.0f),
        TOP_RIGHT(1.0f, 0.0f),
        BOTTOM_LEFT(0.0f, 1.0f),
        BOTTOM_RIGHT(1.0f, 1.0f),
        TOP(Float.NaN, 0.0f),
        BOTTOM(Float.NaN, 1.0f),
        LEFT(0.0f, Float.NaN),
        RIGHT(1.0f, Float.NaN),
        CENTER(0.5f, 0.5f);

        private final float mXPivot;
        private final float mYPivot;

        /**
         * Default constructor.
         *
         * @param x X pivot coordinate, from [0 .. 1] or having NaN value
         * @param y Y pivot coordinate, from [0 .. 1] or having NaN value
         */
        CropPivot(final float x, final float y) {
            mXPivot = x;
            mYPivot = y;
        }

        /**
         * Returns x pivot value in unit scale.
         *
         * @return horizontal pivot value
         */
        public float getXPivot() {
            return mXPivot;
        }

        /**
         * Returns y pivot value in unit scale.
         *
         * @return vertical pivot value
         */
        public float getYPivot() {
            return mYPivot;
        }
    }
}
