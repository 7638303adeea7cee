/*
 * Keeps at most one registered listener that watches configuration changes through the application
 * context and forwards orientation changes to an IOrientationChangedHandler. SetHandler reads the
 * activity's current orientation, unregisters any earlier listener and registers a new one;
 * RemoveHandler undoes the registration. Changes are posted to a Handler bound to the thread that
 * called SetHandler, and reports that repeat the known orientation are dropped.
 */
package com.lorrafen.core;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class OrientationListener implements ComponentCallbacks {

    // registered instance
    private static OrientationListener _instance;

    // target
    private IOrientationChangedHandler _handler;
    private int _currentOrientation;

    // thread
    private Handler _unityMainThreadHandler;

    // ctor
    public OrientationListener(IOrientationChangedHandler handler, int currOrientation) {
        _handler = handler;
        _currentOrientation = currOrientation;
        // The no-argument Handler binds to the calling thread's Looper, so construction must
        // happen on a thread that has one.
        _unityMainThreadHandler = new Handler();
    }


    // Removes unity orientation listener
    public static void RemoveHandler() {

        if (_instance == null)
            return;

        UnityPlayer.currentActivity.getApplicationContext().unregisterComponentCallbacks(_instance);
        _instance = null;
    }


    public static void SetHandler(final IOrientationChangedHandler handler) {

        // Taken before registering, so only later changes away from this value reach the handler.
        int currentOrientation = UnityPlayer.currentActivity.getResources().getConfiguration().orientation;

        // unregister if re-set
        if (_instance != null)
            RemoveHandler();

        // set and register
        _instance = new OrientationListener(handler, currentOrientation);
        UnityPlayer.currentActivity.getApplicationContext().registerComponentCallbacks(_instance);
    }


    public static IOrientationChangedHandler getHandler(OrientationListener Listener){
        return Listener._handler;
    }


    private void runOnUnityThread(Runnable action)
    {
        if (_unityMainThreadHandler == null || action == null) {
            return;
        }
        _unityMainThreadHandler.post(action);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        int newOrientation = newConfig.orientation;

        // For example, going from portrait (1) to landscape (2) is forwarded once, and a second
        // landscape report stops here.
        if (_currentOrientation == newOrientation) {
            return;
        }

        _currentOrientation = newOrientation;

        Log.d("OrientationListener", "Configuration changed: " + newOrientation);

        // call unity listeners
        runOnUnityThread(new Runnable() {
            @Override
            public void run() {
                getHandler(OrientationListener.this).OnOrientationChanged(newOrientation);
            }
        });
    }


    @Override public void onLowMemory() {}
}
