/*
 * Shows remaining time as minutes and seconds in a container revealed on the first setProgress
 * update if it was GONE. Millisecond progress becomes whole seconds, is split into minutes and
 * seconds, and each part below ten is passed with "0" to b_2.b before both parts are joined around
 * ":" by a_2.a. Touch events are reported to DetectTouchUtils first.
 */
package com.smaato.sdk.ng.vpaid.widget;

import android.content.Context;
import android.support.v4.media.b_2;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.concurrent.futures.a_2;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.smaato.sdk.ng.R;

public class TimerCountDownView extends CountDownView {
    private RelativeLayout timerContainer;
    private TextView timerText;

    public TimerCountDownView(final Context context) {
        super(context);
        this.initView(context);
    }

    public TimerCountDownView(final Context context, final AttributeSet set) {
        super(context, set);
        this.initView(context);
    }

    public TimerCountDownView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.initView(context);
    }

    private void initView(final Context context) {
        final View inflate = View.inflate(context, R.layout.timer_count_down, this);
        this.timerText = (TextView)inflate.findViewById(R.ViewIdResources.view_progress_text);
        this.timerContainer = (RelativeLayout)inflate.findViewById(R.ViewIdResources.timer_container);
    }

    @Override
    public void setProgress(final int progress, final int max) {
        // Only GONE is switched to VISIBLE; an INVISIBLE container is left alone.
        if (this.timerContainer.getVisibility() == RelativeLayout.GONE) {
            this.timerContainer.setVisibility(RelativeLayout.VISIBLE);
        }
        // Example: max 130000 and progress 4500 give 125500/1000 + 1 = 126 seconds, so minutes is
        // 2 and seconds is 6.
        final int remainingSeconds = (max - progress) / 1000 + 1;
        final int minutes = remainingSeconds / 60;
        // There is no hours part, so 3725 seconds gives minutes 62 and seconds 5.
        final int seconds = remainingSeconds % 60;
        String minutesText;
        // Values of 10 and above become plain decimal strings; smaller ones take the branch that
        // also passes "0".
        if (minutes >= 10) {
            minutesText = Integer.toString(minutes);
        }
        else {
            minutesText = b_2.b(minutes, "0");
        }
        String secondsText;
        if (seconds >= 10) {
            secondsText = Integer.toString(seconds);
        }
        else {
            secondsText = b_2.b(seconds, "0");
        }
        this.timerText.setText(a_2.a(minutesText, ":", secondsText));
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
