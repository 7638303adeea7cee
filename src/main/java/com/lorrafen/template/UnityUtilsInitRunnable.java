package com.lorrafen.template;

import android.content.pm.PackageManager;
import android.util.Log;

import com.lorrafen.unity.UnityUtils;

/**
 * Lambda of the Unity template (kind 2: TemplateActivity's start on the UI thread):
 * hands the activity to UnityUtils, which sets up the system bars and the support desk.
 */
public final class UnityUtilsInitRunnable implements Runnable {
    private final TemplateActivity activity;
    private final int kind;

    public UnityUtilsInitRunnable(TemplateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            try {
                UnityUtils.initialize(activity);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("TemplateActivity", "no package info", e);
            }
        }
    }
}
