/*
 * Static bridge functions that read positional arguments from a list with getArgumentOf and pass
 * them on to ReflectiveReceiverHelper, ListenerHooks or the fields of a Pair. Receiver
 * registration and unregistration both pass the Context at index 0 through
 * ReflectiveReceiverHelper.invokeWithContext and hand its result on. The receiver sits at index 1
 * and the filter at index 2.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Pair;
import android.widget.VideoView;

import java.util.List;

public final class ContextFunctions extends JsBridgeBase {
    /**
     * Takes no argument list and returns Executor2.now() as is.
     */
    public static long getUptimeMillis() {
        return Executor2.now();
    }

    public static Object getContextHandle(List<Object> list) {
        return ReflectiveReceiverHelper.invokeWithContext(getArgumentOf(list, 0, Context.class));
    }

    public static Object registerReceiver(List<Object> list) {
        Context contextArgument = getArgumentOf(list, 0, Context.class);
        BroadcastReceiver receiverArgument = getArgumentOf(list, 1, BroadcastReceiver.class);
        IntentFilter intentFilterArgument = getArgumentOf(list, 2, IntentFilter.class);
        // The receiver helper gets the result of invokeWithContext, not the raw Context. The call
        // then returns null, so the caller gets no value back.
        ReflectiveReceiverHelper.registerReceiver(ReflectiveReceiverHelper.invokeWithContext(contextArgument), receiverArgument, intentFilterArgument);
        return null;
    }

    public static Object unregisterReceiver(List<Object> list) {
        Context contextArgument = getArgumentOf(list, 0, Context.class);
        BroadcastReceiver receiverArgument = getArgumentOf(list, 1, BroadcastReceiver.class);
        // Uses the same invokeWithContext step as registration before the receiver is removed.
        ReflectiveReceiverHelper.unregisterReceiver(ReflectiveReceiverHelper.invokeWithContext(contextArgument), receiverArgument);
        return null;
    }

    public static Object getVideoView(List<Object> list) {
        return ListenerHooks.getVideoViewPlayer(getArgumentOf(list, 0, VideoView.class));
    }

    public static Object getPairFirst(List<Object> list) {
        // The Pair must be at index 0. Its first element is returned without any check or
        // conversion.
        return getArgumentOf(list, 0, Pair.class).first;
    }

    public static Object getPairSecond(List<Object> list) {
        return getArgumentOf(list, 0, Pair.class).second;
    }
}
