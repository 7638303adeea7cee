/*
 * Main Unity activity: onCreate publishes it to SudokuUtils, adjusts window flags so content can
 * lay out without screen-bound limits, and posts window setup work. Lifecycle and intent events
 * are forwarded to WrapperAndroid before the base class. The setup is posted again after resume
 * and whenever focus returns. Inset changes are watched through an inset listener on API 30 and
 * later and through a system UI visibility listener on older versions. onPause stores the
 * status-bar color, the light-status-bar bit and a paused flag in public fields.
 */
package com.lorrafen.template;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lorrafen.unity.SudokuUtils;
import com.lorrafen.wrappers.WrapperAndroid;
import com.unity3d.player.UnityPlayerActivity;

import insets.SystemUiVisibilityListener;
import insets.WindowInsetsListener;

public class TemplateActivity extends UnityPlayerActivity {
    public int savedStatusBarColor = 0;
    public int savedSystemUiFlags = 0;
    public boolean wasPaused = false;

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Publishes this activity so the static helpers in com.lorrafen.unity.SudokuUtils have a
        // context.
        SudokuUtils.activity = this;
        runOnUiThread(new UnityUtilsInitRunnable(this, 2));
        // Fullscreen and translucent-status flags are cleared while FLAG_LAYOUT_NO_LIMITS is
        // added, letting the window extend past the screen bounds under the system bars.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WrapperAndroid.OnCreate(this, bundle);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Posting defers the setup until the decor view's queue runs it, after onCreate has
        // returned.
        getWindow().getDecorView().post(new WindowSetupRunnable(this, 1));

        final View contentView = getWindow().getDecorView();
        // VERSION_CODES.R is API 30, where the system UI visibility callback is deprecated in
        // favour of inset listeners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            contentView.setOnApplyWindowInsetsListener(new WindowInsetsListener(this));
        } else {
            contentView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, contentView));
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        WrapperAndroid.OnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public final void onPause() {
        View contentView = getWindow().getDecorView();
        savedStatusBarColor = getWindow().getStatusBarColor();
        // Only the light-status-bar bit is kept; every other visibility bit is masked out, so the
        // value is either 0 or that flag.
        savedSystemUiFlags = contentView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        wasPaused = true;
        WrapperAndroid.OnPause(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        WrapperAndroid.OnResume(this);
        super.onResume();
        // Setup from onCreate does not run again on return to the foreground, so it is reposted
        // here.
        getWindow().getDecorView().post(new WindowSetupRunnable(this, 1));
    }

    @Override
    public final void onUnityPlayerQuitted() {
        // Kills the whole process once the Unity player quits, rather than only finishing the
        // activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().post(new WindowSetupRunnable(this, 1));
        }
    }
}
