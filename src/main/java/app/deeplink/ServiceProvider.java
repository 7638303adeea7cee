/*
 * Supplies a config source on demand: each invoke call returns Config.Companion.requireValue()
 * cast to ConfigSource.
 */
package app.deeplink;

import config.Config;
import config.ConfigSource;

import kotlin.jvm.functions.Function0;

public final class ServiceProvider implements Function0 {
    public final Object invoke() {
        return (ConfigSource) Config.Companion.requireValue();
    }
}
