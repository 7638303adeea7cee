package com.lorrafen.wrappers;

import androidx.activity.result.ActivityResultCallback;

/**
 * Hands the user's answer to the notification permission request back to EasyUtils.
 */
final class ActivityResultForwarder implements ActivityResultCallback<Boolean> {
    @Override
    public void onActivityResult(Boolean isGranted) {
        EasyUtils.onPermissionResult(isGranted);
    }
}
