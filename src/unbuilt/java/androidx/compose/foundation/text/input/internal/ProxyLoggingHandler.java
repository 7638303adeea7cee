/*
 * Routes proxied method calls to AtomManager.c and offers two static string helpers. One joins
 * five strings in order; the other logs a warning whose text is a prefix followed by a number.
 */
package androidx.compose.foundation.text.input.internal;

import android.util.Log;

import com.smaato.sdk.ng.utils.AtomManager;
import com.smaato.sdk.ng.utils.ProxyUtils;

import java.lang.reflect.Method;

public final class ProxyLoggingHandler implements ProxyUtils.ProxyMethodHandler {
    public static String concatStrings(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    public static void logWarning(int i, String str, String str2) {
        // The tag is the third parameter and the prefix the second. For example, (3, "retry ",
        // "Net") logs "retry 3" under the tag Net.
        Log.w(str2, new StringBuilder(str).append(i).toString());
    }

    @Override
    public Object handleMethod(Object obj, Method method, Object[] objArr) {
        return AtomManager.c(obj, method, objArr);
    }
}
