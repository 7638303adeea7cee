/*
 * Static logging entry points keyed by a tag, with a shared enabled flag and read-write lock;
 * error with a message forwards to warn with a null throwable, and the other shown bodies are
 * empty.
 */
package com.lormetix.adn.logging;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class Logger2 {

    public static boolean enabled = false;

    public static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public static void debug(String tag) {
    }

    public static void error(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void error(String tag, Throwable e) {
    }

    public static void info(String tag, String msg) {
    }

    public static void trace(String tag, String msg, Object... args) {
    }

    public static void warn(String tag, String msg, Throwable e) {
    }

    public static void log(String tag, Object... args) {
    }
}
