/*
 * Shared static slots read by StatEvent; both must be set for events to be delivered.
 */
package unity.bridge;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.lorrafen.unity.JavaMessageHandler;

public final class UnityMessenger {

    @Nullable
    public static Handler mainHandler;

    @Nullable
    public static JavaMessageHandler messageHandler;
}
