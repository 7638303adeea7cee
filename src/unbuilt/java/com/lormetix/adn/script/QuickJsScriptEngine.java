/*
 * Wraps a QuickJS instance behind ScriptEngine. If creation fails, engine stays null and isReady
 * is false. Every method is then a no-op or returns null. close releases the instance and nulls
 * it, so repeated calls and calls after close do nothing.
 */
package com.lormetix.adn.script;

import android.text.TextUtils;

import com.lormetix.adn.logging.Logger2;
import com.lormetix.adn.lib.dynamic.QuickJS;

public class QuickJsScriptEngine extends ScriptEngine {

    public QuickJS engine;

    public QuickJsScriptEngine() {
        try {
            engine = QuickJS.create();
        } catch (Exception e) {
            Logger2.logError();
        }
    }

    @Override
    public void close() {
        if (!isReady()) return;
        engine.close();
        engine = null;
    }

    @Override
    public boolean isReady() {
        return engine != null;
    }

    @Override
    public void bind(String key, Class s, Object value) {
        if (!isReady()) return;
        engine.bind(key, s, value);
    }

    @Override
    public Object evaluate(String key) {
        // Empty or null code returns null without reaching the engine.
        if (!isReady() || TextUtils.isEmpty(key)) return null;
        return engine.evaluate(key);
    }
}
