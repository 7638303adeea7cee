/*
 * Serves as a reflection proxy handler, routing each call to EmbeddingCompat.Companion.a with
 * receiver, method and arguments passed through unchanged.
 */
package androidx.window.embedding;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class w_2 implements InvocationHandler {
    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] args) {
        return ((EmbeddingCompat.Companion) null).a(obj, method, args);
    }
}
