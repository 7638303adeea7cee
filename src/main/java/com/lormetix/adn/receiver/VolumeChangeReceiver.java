/*
 * Listens for system volume-change broadcasts and reports the media-stream volume to one listener.
 * Registration follows a view's window attachment: attaching registers on the application context
 * and detaching unregisters. The registered flag keeps repeated attach or detach calls from
 * registering or unregistering twice.
 */
package com.lormetix.adn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.View;

public class VolumeChangeReceiver extends BroadcastReceiver implements View.OnAttachStateChangeListener {
    public VolumeListener volumeListener;
    public boolean registered;

    public interface VolumeListener {
        void onVolumeChanged(float volume);
    }

    public VolumeChangeReceiver(VolumeListener listener) {
        this.volumeListener = listener;
    }

    /**
     * Registers on the application context rather than the caller's context; a second call is a
     * no-op, and a failed registration leaves the flag false so a later call can retry.
     */
    public void register(Context context) {
        try {
            if (!registered){
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
                context.getApplicationContext().registerReceiver(this, intentFilter);
                registered = true;
            }
        } catch (Exception e){}
    }

    /**
     * The flag is cleared only when unregistration succeeds, so a failure leaves it true.
     */
    public void unregister(Context context) {
        if (registered) {
            try {
                context.getApplicationContext().unregisterReceiver(this);
                registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
            // A broadcast without the stream extra is treated as a music-stream change.
            int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC);
            if (streamType == AudioManager.STREAM_MUSIC) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Reports the absolute stream step as a float, so step 7 arrives as 7.0 rather
                // than as a fraction of the maximum.
                volumeListener.onVolumeChanged((float) currentVolume);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        register(v.getContext());
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        unregister(v.getContext());
    }
}
