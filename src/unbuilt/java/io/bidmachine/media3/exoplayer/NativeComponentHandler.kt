/*
 * Holds one listener and uses it through four interfaces. apply calls it as a function, a passes
 * it with the argument to a static helper, b stores the provider's value into the listener's b
 * field, and invoke passes it to a player's a.
 */
package io.bidmachine.media3.exoplayer

import android.util.Log
import com.lormetix.adn.j.A

class NativeComponentHandler(_listener: Any) : io.bidmachine.media3.common.util.p.a_2, fs.a_2.a_3, com.lormetix.adn.d.o.a_2, sx.f_2  {
    val listener = _listener
    override fun apply (a :Any)  :Any ?  {
        return (listener as (rj.g_2)).invoke(a)
    }

    override fun a (p0 :Any)   {
        com.lormetix.adn.j.n.b(listener as (A), p0 as (com.lormetix.adn.a.y_2.c_2))
    }

    override fun b (p0 :fs.b_2)   {
        val logger = listener as (ir.c_2)
        // The debug line is written only when that tag is loggable at level 3, which is debug.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // The provider's result is cast before the set, so an unexpected type throws before
        // anything is stored.
        val deferred = p0.get() as (ir.a_2)
        logger.b.set(deferred)
    }

    override fun invoke (a :Any)   {
        val player = a as (io.bidmachine.media3.common.y_2.c_2)
        player.a(listener as (io.bidmachine.media3.common.j0_2))
    }
}
