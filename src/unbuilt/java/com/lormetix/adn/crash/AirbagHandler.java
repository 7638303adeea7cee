/*
 * Supplies one Handler whose looper belongs to a thread named "AirbagThread". The nested holder's
 * static initializer creates both on the first getHandler call, and JVM class initialization makes
 * that creation happen once even with concurrent callers.
 */
package com.lormetix.adn.crash;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.media3.exoplayer.offline.l;

public abstract class AirbagHandler {
    public static Handler getHandler() {
        return HandlerHolder.handler;
    }

    public abstract static class HandlerHolder {
        public static final Handler handler;

        static {
            HandlerThread thread = l.a("AirbagThread");
            handler = new Handler(thread.getLooper());
        }
    }
}
