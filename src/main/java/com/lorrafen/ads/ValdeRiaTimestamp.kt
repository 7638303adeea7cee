/*
 * Holds a lateinit AtomicLong. Reading it before assignment throws, so it must be set before any
 * collector uses it.
 */
package com.lorrafen.ads

import java.util.concurrent.atomic.AtomicLong

class ValdeRiaTimestamp {
    lateinit var lastEventMillis: AtomicLong
}
