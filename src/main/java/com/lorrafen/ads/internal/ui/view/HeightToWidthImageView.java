/*
 * Image view with rounded clipping whose width is forced to its height times a ratio. The ratio
 * comes from the heightToWidthRatio XML attribute and defaults to 1. It is read once while the
 * view is constructed. onMeasure then replaces the width spec with an exact size derived from the
 * height spec and leaves the height spec to the parent.
 */
package com.lorrafen.ads.internal.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lorrafen.ads.R;

public class HeightToWidthImageView extends RoundedImageView {

    private float ratio = 1f;  //width of image / height of image

    /**
     * Created from code, the ratio stays at its default of 1, so the view measures square.
     */
    public HeightToWidthImageView(Context context) {
        super(context);
    }

    public HeightToWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public HeightToWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HeightToWidthImageView, defStyleAttr, defStyleAttr);
        ratio = typedArray.getFloat(R.styleable.HeightToWidthImageView_heightToWidthRatio, 1f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Only the size of the height spec is used; its mode is not checked. For example, a height
        // of 200 px with ratio 1.5 gives an exact width of 300 px, and the cast truncates any
        // fraction.
        final int width = (int) (measuredHeight * ratio);
        final int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        super.onMeasure(widthSpec, heightMeasureSpec);
    }

}
