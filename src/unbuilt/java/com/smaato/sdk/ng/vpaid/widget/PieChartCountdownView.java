/*
 * Draws a circular countdown from a ProgressBar turned a quarter turn plus a label with whole
 * seconds left, both fed by setProgress with millisecond values. The circle background is attached
 * on the first setProgress call and a flag keeps it from being loaded again. Touch events are
 * reported to DetectTouchUtils before normal dispatch.
 */
package com.smaato.sdk.ng.vpaid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.smaato.sdk.ng.R;

public class PieChartCountdownView extends CountDownView {
    /**
     * Starts false in every constructor and becomes true on the first applyBackground call;
     * nothing resets it.
     */
    private boolean backgroundApplied;
    private ProgressBar progressBar;
    private TextView progressText;

    public PieChartCountdownView(final Context context) {
        super(context);
        this.backgroundApplied = false;
        this.initView(context);
    }

    public PieChartCountdownView(final Context context, final AttributeSet set) {
        super(context, set);
        this.backgroundApplied = false;
        this.initView(context);
    }

    public PieChartCountdownView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.backgroundApplied = false;
        this.initView(context);
    }

    /**
     * Runs at the start of each setProgress, so a view that never receives progress keeps the
     * layout's own background.
     */
    private void applyBackground() {
        if (!this.backgroundApplied) {
            this.backgroundApplied = true;
            this.progressBar.setBackground(this.getResources().getDrawable(R.drawable.circle_progress_background));
        }
    }

    private void initView(final Context context) {
        final View inflate = View.inflate(context, R.layout.player_count_down, this);
        this.progressBar = (ProgressBar)inflate.findViewById(R.ViewIdResources.view_progress_bar);
        this.progressText = (TextView)inflate.findViewById(R.ViewIdResources.view_progress_text);
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the bar turns from 0 to -90 degrees about
        // its own centre; fillAfter keeps it at -90 after the animation ends.
        final RotateAnimation rotateAnimation = new RotateAnimation(0.0f, -90.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setFillAfter(true);
        this.progressBar.startAnimation(rotateAnimation);
    }

    @Override
    public void setProgress(final int progress, final int max) {
        this.applyBackground();
        this.progressBar.setMax(max);
        this.progressBar.setSecondaryProgress(max);
        this.progressBar.setProgress(progress);
        // Same rounding as the other countdowns: max 10000 and progress 2500 give 7500/1000 + 1 =
        // 8, shown as a plain number.
        final int remainingSeconds = (max - progress) / 1000 + 1;
        this.progressText.setText(String.valueOf(remainingSeconds));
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
