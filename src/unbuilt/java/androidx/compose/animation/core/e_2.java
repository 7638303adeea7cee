/*
 * String helpers: one appends an int and a char to a prefix, and the other logs a prefix plus an
 * int as a warning.
 */
package androidx.compose.animation.core;

import com.google.android.exoplayer2.util.Log;

public final class e_2 {
    /**
     * Example: a("w=", 5, ';') returns "w=5;".
     */
    public static String a(String receiver, int value, char suffix) {
        return new StringBuilder(receiver).append(value).append(suffix).toString();
    }

    public static void b(int value, String prefix, String tag) {
        Log.w(tag, new StringBuilder(prefix).append(value).toString());
    }
}
