/*
 * Measures a FrameLayout through an AspectRatioHelper created with the value 1d. On each onMeasure
 * the helper turns the incoming specs into a width and height, and both are then passed to
 * FrameLayout as EXACTLY specs.
 */
package com.lorrafen.sudoku.gui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import lib.common.game.ui.widget.AspectRatioHelper;

public class SquareLayout extends FrameLayout {

    public AspectRatioHelper aspectRatio = new AspectRatioHelper(1d);

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper's size is used as is; FrameLayout measures the children within it.
        aspectRatio.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(aspectRatio.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(aspectRatio.getHeight(), MeasureSpec.EXACTLY));
    }
}
