/*
 * Lifecycle callbacks that WrapperAndroid relays to each registered listener, passing the activity
 * and, where relevant, its saved state or new intent.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface IActivityListener {
    void OnCreate(Activity activity, Bundle savedInstanceState);
    void OnNewIntent(Activity activity, Intent intent);
    void OnResume(Activity activity);
    void OnPause(Activity activity);
}
