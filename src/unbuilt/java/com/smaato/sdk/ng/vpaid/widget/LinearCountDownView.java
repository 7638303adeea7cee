/*
 * Shows a horizontal progress bar and a remaining-time label, fed by setProgress with millisecond
 * values. reset only sets the label to zero seconds and leaves the bar as it was. Touch events are
 * reported to DetectTouchUtils before normal dispatch.
 */
package com.smaato.sdk.ng.vpaid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.smaato.sdk.ng.R;
import com.smaato.sdk.ng.utils.ProgressTimeFormatter;

public class LinearCountDownView extends FrameLayout {
    private ProgressBar progressBar;
    private TextView progressText;

    public LinearCountDownView(final Context context) {
        super(context);
        this.initView(context);
    }

    public LinearCountDownView(final Context context, final AttributeSet set) {
        super(context, set);
        this.initView(context);
    }

    public LinearCountDownView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.initView(context);
    }

    /**
     * Every constructor calls this after super, so both child references exist before setProgress
     * or reset run; the layout is inflated directly into this view.
     */
    private void initView(final Context context) {
        final View inflate = View.inflate(context, R.layout.linear_player_count_down, this);
        this.progressBar = (ProgressBar)inflate.findViewById(R.ViewIdResources.view_progress_bar);
        this.progressText = (TextView)inflate.findViewById(R.ViewIdResources.view_progress_text);
    }

    public void reset() {
        this.progressText.setText(ProgressTimeFormatter.formatSeconds(0));
    }

    public void setProgress(final int progress, final int max) {
        this.progressBar.setMax(max);
        // Secondary progress is set to max so that layer always spans the whole bar behind the
        // primary progress.
        this.progressBar.setSecondaryProgress(max);
        this.progressBar.setProgress(progress);
        int remainingSeconds;
        // Truncating division plus one rounds up: max 15000 and progress 4200 give 10800/1000 + 1
        // = 11, and progress equal to max still shows 1. Only an overshoot past max of at least
        // 2000 ms gives a negative value, which is clamped to 0.
        if ((remainingSeconds = (max - progress) / 1000 + 1) < 0) {
            remainingSeconds = 0;
        }
        this.progressText.setText(ProgressTimeFormatter.formatSeconds(remainingSeconds));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.viewOnTouch("com.smaato", this, me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
