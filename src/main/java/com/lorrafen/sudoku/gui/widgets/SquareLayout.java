package com.lorrafen.sudoku.gui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import lib.common.game.ui.widget.AspectRatioHelper;

public class SquareLayout extends FrameLayout {

    /**
     * Built with ratio 1d; public, so callers can replace the helper.
     */
    public AspectRatioHelper aspectRatio = new AspectRatioHelper(1d);

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper's size is used as is; FrameLayout's own measuring is not run.
        aspectRatio.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(aspectRatio.getWidth(), aspectRatio.getHeight());
    }
}
