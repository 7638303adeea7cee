/*
 * Tutorial popup that pulses eight sparkle buttons and offers to start play or dismiss. onCreate
 * gives each sparkle its own scale range and period. A sparkle animates forever when DeviceUtils
 * reports animations enabled and is hidden otherwise. onCreate then wires the controls. Play logs
 * an analytics event and opens DcActivityPhone. The later button and a tap on the background
 * layout both log the later event and finish without a transition.
 */
package com.lorrafen.sudoku.gui.dc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity;
import device.DeviceUtils;
import ads.AppScreen;
import analytics.Analytics;

public class DcTutorialActivity extends CoreThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dc_tutorial);


        // Each index selects one sparkle view and its animation values. The bound of 8 matches the
        // switch cases, and index 7 doubles as the default.
        for (int i = 0; i < 8; i++) {
            ImageButton sparcle;
            float maxScale;
            float minScale;
            int time;
            switch (i) {
                case 0:
                    sparcle = findViewById(R.id.dc_info_sparcle_1);
                    // The first value is passed as the start scale and the second as the end
                    // scale. This sparkle therefore grows from 0.2 to 1 over 1500 ms before
                    // reversing.
                    maxScale = .2f;
                    minScale = 1f;
                    time = 1500;
                    break;
                case 1:
                    sparcle = findViewById(R.id.dc_info_sparcle_2);
                    // A start scale of 0 makes this sparkle shrink to nothing at one end of every
                    // cycle.
                    maxScale = 0f;
                    minScale = .3f;
                    time = 2500;
                    break;
                case 2:
                    sparcle = findViewById(R.id.dc_info_sparcle_3);
                    maxScale = .05f;
                    minScale = .8f;
                    time = 1900;
                    break;
                case 3:
                    sparcle = findViewById(R.id.dc_info_sparcle_4);
                    maxScale = .1f;
                    minScale = .6f;
                    time = 1700;
                    break;
                case 4:
                    sparcle = findViewById(R.id.dc_info_sparcle_5);
                    maxScale = .1f;
                    minScale = .5f;
                    time = 2200;
                    break;
                case 5:
                    sparcle = findViewById(R.id.dc_info_sparcle_6);
                    maxScale = .1f;
                    minScale = .4f;
                    time = 1800;
                    break;
                case 6:
                    sparcle = findViewById(R.id.dc_info_sparcle_7);
                    maxScale = 0f;
                    minScale = .5f;
                    time = 2000;
                    break;
                case 7:
                default:
                    sparcle = findViewById(R.id.dc_info_sparcle_8);
                    maxScale = .3f;
                    minScale = .7f;
                    time = 2700;
                    break;
            }

            // The same check decides for every sparkle whether it animates or is hidden.
            if (DeviceUtils.isAnimationEnabled()) {
                // Both axes use the same range and pivot at the view's centre (0.5 relative to
                // itself), so each sparkle scales evenly in place.
                ScaleAnimation sa = new ScaleAnimation(maxScale, minScale, maxScale, minScale, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                sa.setDuration(time);
                sa.setFillAfter(true);
                // INFINITE with REVERSE makes the sparkle swing back and forth between its two
                // scales. The different durations (1500 to 2700 ms) keep the sparkles out of step.
                sa.setRepeatCount(Animation.INFINITE);
                sa.setRepeatMode(Animation.REVERSE);
                sparcle.startAnimation(sa);
            } else {
                // INVISIBLE rather than GONE keeps the sparkle's space in the layout, so the
                // surrounding views do not move.
                sparcle.setVisibility(View.INVISIBLE);
            }
        }



        Button btnPlay = findViewById(R.id.dc_information_popup_btn_play);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTutorial();
            }
        });

        Button btnLater = findViewById(R.id.dc_information_popup_btn_later);
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeTutorial();
            }
        });

        // Tapping anywhere on the background dismisses the popup exactly like the later button.
        RelativeLayout layout = findViewById(R.id.tutor_relative_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeTutorial();
            }
        });
    }

    private void playTutorial() {
        Analytics.logEvent(Analytics.dc_tutorial_play);

        Intent intent = new Intent(DcTutorialActivity.this, DcActivityPhone.class);
        // CLEAR_TOP removes any activities above an existing DcActivityPhone in the task instead
        // of stacking a second copy. This tutorial is not finished here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void closeTutorial() {
        Analytics.logEvent(Analytics.dc_tutorial_later);

        finish();
        // Zero animation ids drop the exit transition, so the popup disappears at once.
        overridePendingTransition(0, 0);
    }

    @Override
    public AppScreen getAppScreen() {
        return AppScreen.dc_tutorial;
    }
}
