/*
 * ConstraintLayout that forces its height to the width spec's size times a ratio. The ratio comes
 * from the widthToHeightRatio attribute and defaults to 1, which gives a square. It is read during
 * construction. onMeasure then hands an exact height spec to the normal constraint measuring.
 */
package com.lorrafen.ads.internal.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;

import com.lorrafen.ads.R;

public class SquaredConstraintLayout extends ConstraintLayout {

    private float ratio = 1f;  //height / width

    /**
     * Created from code, the ratio stays 1, so the height always equals the width.
     */
    public SquaredConstraintLayout(Context context) {
        super(context);
    }

    public SquaredConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public SquaredConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SquaredConstraintLayout, defStyleAttr, defStyleAttr);
        ratio = typedArray.getFloat(R.styleable.SquaredConstraintLayout_widthToHeightRatio, 1f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is discarded. For example, a width of 400 px with ratio 0.5
        // gives an exact height of 200 px, and the product is truncated.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * ratio), MeasureSpec.EXACTLY));

    }
}
