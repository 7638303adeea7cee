// Stand-in for the Unity engine's host activity (com.unity3d.player.UnityPlayerActivity); the engine is
// not rebuilt here. It publishes itself as the player's activity (UnityPlayer.currentActivity, where
// the bridge plug-ins look for it) and shows an empty frame where the engine would draw its surface.
package com.unity3d.player;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class UnityPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        setContentView(new FrameLayout(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        if (UnityPlayer.currentActivity == this) {
            UnityPlayer.currentActivity = null;
        }
        super.onDestroy();
    }

    /** Called by the engine when the game quits. */
    public void onUnityPlayerQuitted() {
    }
}
