/*
 * String helpers that append a boolean and a char to a builder, prefix a path's text, and log a
 * builder after appending text.
 */
package androidx.compose.animation;

import com.ironsource.mediationsdk.logger.IronLog;

import okio.Path;

public final class d {
    /**
     * Mutates the caller's builder; for example, "ok=" with true and ')' becomes "ok=true)".
     */
    public static String a(StringBuilder receiver, boolean flag, char suffix) {
        receiver.append(flag);
        receiver.append(suffix);
        return receiver.toString();
    }

    public static String b(Path receiver, String prefix) {
        return new StringBuilder(prefix).append(receiver).toString();
    }

    public static void c(StringBuilder sb, String str, IronLog ironLog) {
        sb.append(str);
        ironLog.verbose(sb.toString());
    }
}
