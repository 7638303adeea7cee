/*
 * Game over screen that offers a second chance or a new game dialog. While chances remain, it
 * shows an animated countdown. onCreate reads the chance count from GameOverManager and game
 * details from intent extras. It logs the shown event once per saved instance state and shows or
 * hides the second chance UI. Each full counter cycle calls refreshChances, which decrements the
 * stored chances and replays both animations until none remain. Taking the second chance either
 * shows a rewarded ad with callbacks that restore the game or, when rewarded ads are disabled,
 * restores it directly; the screen then finishes or hides its chance UI.
 */
package com.lorrafen.sudoku.gui.gameover;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrafen.sudoku.MainGame;
import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.core.model.Complexity;
import com.lorrafen.sudoku.gui.base.BaseActivity;
import com.lorrafen.sudoku.gui.dialog.DialogSource;
import com.lorrafen.sudoku.gui.dialog.NewGameDialog;
import com.lorrafen.sudoku.sdk.AdsManager;
import com.lorrafen.sudoku.sdk.Screen;
import com.lorrafen.sudoku.sdk.analytics.GameOverEvents;
import com.lorrafen.sudoku.sdk.gameover.GameOverManager;

import java.lang.ref.WeakReference;

/**
 * Game Over screen.
 */
public class GameOverActivity extends BaseActivity {

    /**
     * adLoaded holds whether rewarded ads are disabled. When true, the ad image is hidden and the
     * second chance is applied without showing an ad.
     */
    private volatile boolean adLoaded = false;

    /**
     * -1 means the chance UI is hidden. Otherwise it holds the count from GameOverManager, and the
     * screen shows it minus one.
     */
    private volatile int chancesLeft = -1;

    private TextView animationTextView;
    private Button newGameButton;
    private LinearLayout secondChanceButton;
    private ConstraintLayout gameOverWindow;

    /**
     * An empty value makes onNewGame open the dialog without a preset complexity.
     */
    private String complexity = "";

    /**
     * Static, so the static endSession can pass it to restoreGame without an activity instance. It
     * keeps the last value set by any instance.
     */
    private static boolean isDc = false;
    private String dcDate = "";
    private int levelId = 0;
    private int emptyCount = 0;

    /**
     * Saved across recreation, so a rotation does not log the shown event a second time.
     */
    private boolean eventSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called again in onResume and balanced by exitGameOver in onDestroy.
        MainGame.enterGameOver();

        setContentView(R.layout.activity_game_over);

        TextView textViewTitle = findViewById(R.id.game_over_title);
        animationTextView = findViewById(R.id.game_over_animation_text_view);
        newGameButton = findViewById(R.id.btn_game_over_new_game);
        secondChanceButton = findViewById(R.id.btn_game_over_second_chance);
        gameOverWindow = findViewById(R.id.game_over_window);

        newGameButton.setOnClickListener(v -> onNewGame());
        secondChanceButton.setOnClickListener(v -> onSecondChance());

        adLoaded = AdsManager.getInstance().isRewardedDisabled();

        if (adLoaded) {
            View adView = findViewById(R.id.game_over_ad_image_view);
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }

        // A positive count shows the button and starts the countdown; zero or less hides it and
        // shrinks the window.
        chancesLeft = GameOverManager.getChances();
        if (chancesLeft > 0) {
            showChancesUi();
        } else {
            hideChancesUi();
        }

        textViewTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        newGameButton.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        animationTextView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            complexity = bundle.getString("game_over_complexity");
            isDc = bundle.getBoolean("game_over_is_dc");
            emptyCount = bundle.getInt("game_over_count_empty");
            dcDate = bundle.getString("game_over_dc_date");
            levelId = bundle.getInt("game_over_level_id");
        }

        if (savedInstanceState != null) {
            eventSent = savedInstanceState.getBoolean("game_over_show_event_send", false);
        }

        if (!eventSent) {
            GameOverEvents.gameOverShown(complexity, chancesLeft);
            eventSent = true;
        }

        GameOverManager.onGameOverShown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainGame.enterGameOver();

        // Covers the return from the rewarded ad: once the second chance is used, the screen
        // closes or drops its chance UI.
        if (GameOverManager.isSecondChanceUsed()) {
            finishOrHide();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("game_over_show_event_send", eventSent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MainGame.exitGameOver();
    }

    /**
     * User want to take second chance after game over
     */
    private void onSecondChance() {
        // Captured before hideChancesUi resets chancesLeft to -1, so the logged event gets the
        // real count.
        int chancesBeforeClick = chancesLeft;
        hideChancesUi();
        cancelAnimations();
        GameOverManager.onSecondChanceClick();
        GameOverEvents.secondChanceClicked(chancesBeforeClick, emptyCount);
        GameOverManager.onRewardedStart();

        if (!adLoaded) {
            // ResetGameRunnable applies the chance without needing this activity.
            // WeakActivityRunnable reaches the activity only through a weak reference to update
            // the screen.
            AdsManager.getInstance().showRewarded("rewarded_gameover", new ResetGameRunnable(), new WeakActivityRunnable(this));
        } else {
            endSession();
            finishOrHide();
        }
    }

    private static class ResetGameRunnable implements Runnable {
        @Override
        public void run() {
            reportSession();
        }
    }

    /**
     * Static entry that runs endSession without an activity instance.
     */
    static void reportSession() {
        endSession();
    }

    /**
     * User want to play new game
     */
    private void onNewGame() {
        int chancesBeforeClick = chancesLeft;
        hideChancesUi();
        cancelAnimations();
        GameOverManager.onNewGameClick();
        GameOverEvents.newGameClicked();

        NewGameDialog dialog;
        // A non-empty complexity must be a Complexity constant name, or valueOf throws
        // IllegalArgumentException.
        if (complexity.length() > 0) {
            Complexity c = Complexity.valueOf(complexity);
            dialog = new NewGameDialog(this, c);
        } else {
            dialog = new NewGameDialog(this);
        }

        dialog.setSource(DialogSource.GAME_OVER);
        // chancesBeforeClick is passed because hideChancesUi has already set chancesLeft to -1.
        dialog.setChances(chancesBeforeClick);
        dialog.setDcData(isDc, dcDate);
        dialog.setLevelId(levelId);
        dialog.show();
    }

    /**
     * Stop the chance animations
     */
    private void cancelAnimations() {
        cancelAnimation(animationTextView);
        cancelAnimation(secondChanceButton);
    }

    /**
     * Cancel animation and clear it from the view
     *
     * @param view view with animation to cancel
     */
    private void cancelAnimation(View view) {
        Animation animation = view.getAnimation();

        if (animation != null) {
            animation.cancel();
            view.clearAnimation();
        }
    }

    /**
     * Cancel animation and play it again from the beginning
     *
     * @param view view to restart animation;
     */
    private void restartAnimation(View view) {
        Animation animation = view.getAnimation();

        // Views without a running animation are left alone.
        if (animation != null) {
            animation.cancel();
            animation.reset();
            // Cancelling, resetting and starting replays the same animation from its beginning.
            // This fires the listener's start callback again, which resets its timer.
            animation.start();
        }
    }

    /**
     * Reset chances, hide chance button and shrink the window
     */
    private void hideChancesUi() {
        chancesLeft = -1;

        animationTextView.setVisibility(View.GONE);

        secondChanceButton.setVisibility(View.GONE);
        // Shrinks the window to 180 dp once the button is gone, using the system display density.
        // At density 2.0 this is 360 px.
        gameOverWindow.getLayoutParams().height = (int) Math.round(180 * Resources.getSystem().getDisplayMetrics().density);
        gameOverWindow.requestLayout();
    }

    /**
     * Show chance button and start animations
     */
    private void showChancesUi() {
        // The counter shows one less than chancesLeft, so 3 chances display as 2.
        animationTextView.setText(String.valueOf(chancesLeft - 1));
        animationTextView.setVisibility(View.VISIBLE);

        secondChanceButton.setVisibility(View.VISIBLE);

        animationTextView.startAnimation(createTextAnimation());
        secondChanceButton.startAnimation(createWindowAnimation());
    }

    /**
     * Update chances after animation stop
     */
    private void refreshChances() {
        // Each completed counter cycle consumes one chance in GameOverManager. While the returned
        // count stays positive, the counter is updated and both animations replay. At 0 or less
        // the chance UI is removed.
        this.chancesLeft = GameOverManager.decreaseChances();

        if (chancesLeft > 0) {
            animationTextView.setText(String.valueOf(chancesLeft - 1));
            restartAnimation(animationTextView);
            restartAnimation(secondChanceButton);
        } else {
            cancelAnimations();
            hideChancesUi();
        }
    }

    @Override
    protected Screen getAnalyticsScreen() {
        return Screen.game_over;
    }

    //------------------------Animations----------------------//

    /**
     * Create the fade and scale animation of the chances counter
     *
     * @return {@link AnimationSet}
     */
    private AnimationSet createTextAnimation() {
        //Fade in
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setFillAfter(true);
        fadeIn.setDuration(250L);

        //Grow from
        ScaleAnimation growFrom = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        growFrom.setDuration(250L);
        growFrom.setFillAfter(true);

        //Fade out
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(750L);
        fadeOut.setFillAfter(true);
        fadeOut.setDuration(250L);

        //Grow to
        ScaleAnimation growTo = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        growTo.setDuration(250L);
        growTo.setStartOffset(750L);
        growTo.setFillAfter(true);

        // With false, each child keeps its own interpolator. With the offsets the set lasts 1000
        // ms: fade in and settle from 1.2 to 1 over the first 250 ms, hold, then fade out and grow
        // back to 1.2 from 750 to 1000 ms.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(fadeIn);
        set.addAnimation(fadeOut);
        set.addAnimation(growFrom);
        set.addAnimation(growTo);
        set.setFillAfter(true);

        set.setAnimationListener(new Animation.AnimationListener() {
            private long lastTime = 0L;

            @Override
            public void onAnimationStart(Animation animation) {
                lastTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                long currentTime = System.currentTimeMillis();
                // Only an end more than 750 ms after the last start counts. An early end, such as
                // from an interrupted run, therefore does not consume a chance, while a full 1000
                // ms cycle does.
                if (750 < currentTime - lastTime) {
                    refreshChances();
                    lastTime = currentTime;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        return set;
    }

    /**
     * Create the pulsing scale animation of the second chance button
     *
     * @return {@link AnimationSet}
     */
    private AnimationSet createWindowAnimation() {
        //Grow from
        ScaleAnimation growFrom = new ScaleAnimation(1.05f, 1, 1.05f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        growFrom.setDuration(240L);
        growFrom.setFillAfter(true);

        //Grow to
        ScaleAnimation growTo = new ScaleAnimation(1, 1.05f, 1, 1.05f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        growTo.setDuration(240L);
        growTo.setStartOffset(750L);
        growTo.setFillAfter(true);

        // The button jumps to 1.05 and settles to 1 over 240 ms, then grows back to 1.05 from 750
        // to 990 ms. The set has no listener; refreshChances replays it together with the counter.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(growFrom);
        set.addAnimation(growTo);
        set.setFillAfter(true);

        return set;
    }

    /**
     * Static, so ResetGameRunnable can call it without an activity; it reads the static isDc.
     */
    private static void endSession() {
        GameOverManager.applySecondChance();
        GameOverManager.restoreGame(isDc);

        GameOverEvents.secondChanceApplied();
    }

    private void finishOrHide() {
        // If GameOverManager reports the game restored the screen closes; otherwise it stays open
        // with the chance UI removed.
        if (GameOverManager.isGameRestored()) {
            finish();
        } else {
            hideChancesUi();
        }
    }

    private class WeakActivityRunnable implements Runnable {

        private final WeakReference<GameOverActivity> activityRef;

        private WeakActivityRunnable(GameOverActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // The ad callback may run off the main thread, so the UI work is posted with
            // runOnUiThread. Nothing happens once the referenced activity has been collected.
            GameOverActivity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(() -> finishOrHide());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back button is disabled on this screen
    }

}
