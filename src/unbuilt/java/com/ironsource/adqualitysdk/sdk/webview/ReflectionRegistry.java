/*
 * Keeps one lazily created, process-wide instance that bundles a FieldFinder and a
 * ReflectionInvoker, both built together with it. getInstance creates the instance on first use
 * under the class lock. After reset, the next getInstance builds a new instance with fresh
 * registries, while callers that kept the old references go on using the old registries.
 */
package com.ironsource.adqualitysdk.sdk.webview;

public final class ReflectionRegistry {
    private static ReflectionRegistry instance;
    private final FieldFinder fieldRegistry = new FieldFinder();
    private final ReflectionInvoker callbackRegistry = new ReflectionInvoker();

    private ReflectionRegistry() {
    }

    /**
     * The synchronized modifier and the inner block take the same class lock, which is reentrant,
     * so the nesting does not block.
     */
    public static synchronized void reset() {
        synchronized (ReflectionRegistry.class) {
            instance = null;
        }
    }

    public static synchronized ReflectionRegistry getInstance() {
        ReflectionRegistry reflectionRegistry;
        synchronized (ReflectionRegistry.class) {
            if (instance == null) {
                instance = new ReflectionRegistry();
            }
            reflectionRegistry = instance;
        }
        return reflectionRegistry;
    }

    public final FieldFinder getFieldRegistry() {
        return this.fieldRegistry;
    }

    public final ReflectionInvoker getCallbackRegistry() {
        return this.callbackRegistry;
    }
}
