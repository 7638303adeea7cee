package com.lorrafen.ads

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * One init state of the facade (0 initializing, 1 ads disabled, 2 initialized, 3 init error),
 * written by the init coroutine and read from any thread.
 */
internal class InitStateDelegate : ReadWriteProperty<Any?, Int> {

    @Volatile
    private var state = 0

    override fun getValue(thisRef: Any?, property: KProperty<*>): Int = state

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        state = value
    }
}
