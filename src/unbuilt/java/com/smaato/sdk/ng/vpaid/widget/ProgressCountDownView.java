/*
 * Shows a skip countdown message in a container that is made visible on the first setProgress
 * update if it was GONE. setProgress takes milliseconds and turns them into whole seconds left
 * before building the label text. Touch events are reported to DetectTouchUtils before normal
 * dispatch.
 */
package com.smaato.sdk.ng.vpaid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.foundation.gestures.h_2;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.smaato.sdk.ng.R;

public class ProgressCountDownView extends CountDownView {
    private RelativeLayout progressContainer;
    private TextView progressText;

    public ProgressCountDownView(final Context context) {
        super(context);
        this.initView(context);
    }

    public ProgressCountDownView(final Context context, final AttributeSet set) {
        super(context, set);
        this.initView(context);
    }

    public ProgressCountDownView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.initView(context);
    }

    /**
     * The layout is inflated into this view and both references are set by the constructors before
     * any setProgress call.
     */
    private void initView(final Context context) {
        final View inflate = View.inflate(context, R.layout.progress_count_down, this);
        this.progressText = (TextView)inflate.findViewById(R.ViewIdResources.view_progress_text);
        this.progressContainer = (RelativeLayout)inflate.findViewById(R.ViewIdResources.progress_container);
    }

    @Override
    public void setProgress(final int progress, final int max) {
        // Only GONE is switched to VISIBLE; an INVISIBLE container stays invisible.
        if (this.progressContainer.getVisibility() == RelativeLayout.GONE) {
            this.progressContainer.setVisibility(RelativeLayout.VISIBLE);
        }
        // Seconds left are (max - progress) / 1000 + 1, e.g. max 5000 and progress 1200 give
        // 3800/1000 + 1 = 4.
        this.progressText.setText(h_2.a((max - progress) / 1000 + 1, "You can skip\nad in ", "s"));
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
