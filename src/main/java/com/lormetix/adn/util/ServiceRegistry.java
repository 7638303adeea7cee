package com.lormetix.adn.util;

import java.util.HashMap;

/**
 * Internal-use class for resolving default implementations for various
 * functionality.  Results from {@link #getService(String, Class)} are kept
 * in a HashMap cache for faster future use.  Implementing classes
 * must have a constructor with zero arguments.
 * 
 * Implementations of a class are derived from the name of the class,
 * followed by the string "Impl".
 */
public abstract class ServiceRegistry {
    
    public static final HashMap cache  = new HashMap();

    public static String cacheKey(String appId, Class type) {
        return appId + "_" + type.getCanonicalName();
    }
    
    /**
     * The lookup class is "<type name>Impl" and needs a public no-arg constructor; any failure
     * returns null and caches nothing.
     */
    public static Service2 getService(String appId, Class type) {
        String key = cacheKey(appId, type);
        // The cache is read before the type lock is taken, so two threads may both build an
        // instance; the last put wins.
        Service2 service;
        synchronized (cache) {
            service = (Service2) cache.get(key);
        }
        if (service == null) {
            // Locks on the class, so one lock covers the same type across every appId.
            synchronized (type) {
                try {
                    Class impl = Class.forName(type.getName() + "Impl");
                    service = (Service2) impl.newInstance();
                } catch (Throwable ex) {
                    // no usable implementation; nothing is cached
                    return service;
                }
                try {
                    synchronized (cache) {
                        cache.put(key, service);
                    }
                } catch (Throwable ignore) {
                }
            }
        }
        return service;
    }
    
    /**
     * The next getService call for this key builds a fresh instance.
     */
    public static void remove(String appId, Class type) {
    	synchronized (cache) {
    		cache.remove(cacheKey(appId, type));
    	}
    }
}
