/*
 * Wraps the flag value zero in PackageManager.ResolveInfoFlags, a type that only exists from
 * Android API level 33 onward.
 */
package com.adjust.sdk;

import android.content.pm.PackageManager;

public final class e1_2 {
    public static PackageManager.ResolveInfoFlags a() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }
}
