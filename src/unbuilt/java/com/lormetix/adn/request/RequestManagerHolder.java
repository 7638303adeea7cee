/*
 * Process-wide slot for one request queue; volatile makes a newly set queue visible to other
 * threads, and it is null until set.
 */
package com.lormetix.adn.request;

public abstract class RequestManagerHolder {
    public static volatile RequestQueue queue;

    public static void setQueue(RequestQueue value) {
        queue = value;
    }

    public static RequestQueue getQueue() {
        return queue;
    }
}
