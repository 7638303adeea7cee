/*
 * Holds one process-wide fallback resolver that PathExpression consults when its own walk through
 * the data finds nothing; until setResolver is called, resolvePath returns null.
 */
package com.lormetix.adn.json;

import java.util.List;

import org.json.JSONObject;

public abstract class ResolverRegistry {
    public static Resolver resolver;

    public static void setResolver(Resolver r) {
        resolver = r;
    }

    public static Object resolvePath(JSONObject data, List paths) {
        if (resolver == null) {
            return null;
        }
        return resolver.resolve(data, paths);
    }

    public static interface Resolver {
        Object resolve(JSONObject data, List paths);
    }
}
