package com.moloco.sdk.internal

import j40.a_2

/**
 * Every call returns the same lazily built instance; callers must not expect a fresh
 * configuration.
 */
fun Json(): a_2 = Instance

// Shared instance, built once on first use.
private val Instance: a_2 by lazy {
    dp.a_2.b {
        d = true
        c = true
    }
}
