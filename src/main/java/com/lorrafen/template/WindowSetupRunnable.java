package com.lorrafen.template;

import android.view.View;
import android.view.Window;

/**
 * Lambda of the Unity template (kind 1: the window set-up posted after layout, on
 * create, resume and regained focus): hides the navigation bar (immersive, the status bar stays)
 * and, after a pause, gives back the status bar colour and light-icons bit saved in onPause.
 */
public final class WindowSetupRunnable implements Runnable {
    private final TemplateActivity activity;
    private final int kind;

    public WindowSetupRunnable(TemplateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Window window = activity.getWindow();
            if (activity.wasPaused) {
                window.setStatusBarColor(activity.savedStatusBarColor);
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | activity.savedSystemUiFlags);
        }
    }
}
