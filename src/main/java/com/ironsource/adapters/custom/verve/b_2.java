package com.ironsource.adapters.custom.verve;

import android.content.pm.PackageManager;
import android.util.Log;

import com.lorrafen.template.TemplateActivity;
import com.lorrafen.unity.UnityUtils;

/**
 * Machine-made lambda of the Unity template (kind 2: TemplateActivity's start on the UI thread):
 * hands the activity to UnityUtils, which sets up the system bars and the support desk.
 */
public final class b_2 implements Runnable {
    private final TemplateActivity activity;
    private final int kind;

    public b_2(TemplateActivity activity, int kind) {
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
