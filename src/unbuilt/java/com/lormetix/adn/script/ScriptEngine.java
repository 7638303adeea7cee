/*
 * Factory and contract for script engines. Only sequence 1 yields an engine, and only after
 * RequestTracker has loaded its native library. Every other call starts that load if it has not
 * started and returns null, so callers must handle null and retry later. For example, the first
 * create(1) returns null and starts loading, and a create(1) after loading returns a
 * QuickJsScriptEngine.
 */
package com.lormetix.adn.script;

public abstract class ScriptEngine {

    public static ScriptEngine create(int seq) {
        if (seq == 1 && RequestTracker.getInstance()
                .isLoaded()) {
            QuickJsScriptEngine engine = new QuickJsScriptEngine();
            // An engine whose QuickJS instance could not be created is discarded and null is
            // returned.
            return engine.isReady()?engine:null;
        }
        // This does nothing if loading has already started or finished.
        RequestTracker.getInstance().load(null, false);
        return null;
    }

    public abstract boolean isReady();
    public abstract void bind(String key, Class s, Object value);
    public abstract Object evaluate(String code);
    public abstract void close();
}
