/*
 * Holds one listener that is used three ways. The two-argument a forwards the new Int to a player,
 * get invokes the listener as a String supplier, and the one-argument a passes it to a static
 * helper.
 */
package io.bidmachine.media3.exoplayer

class ScalarSupplierHandler(_listener: Any) : io.bidmachine.media3.common.util.d.a_2, io.bidmachine.utils.lazy.LazyValue, com.lormetix.adn.d.o.a_2  {
    val listener = _listener
    override fun a (oldValue :Any, newValue :Any)   {
        val player = listener as (n0)
        // oldValue is unused, and a newValue that is not an Int throws ClassCastException here.
        val current_a = newValue as (Int)
        player.I()
        player.A(1,10,current_a)
        player.A(2,10,current_a)
        player.m.e(21, c0_2(current_a))
    }

    override fun get ()  :Any ?  {
        return (listener as () -> String).invoke()
    }

    override fun a (p0 :Any)   {
        com.lormetix.adn.j.n.a(listener as (com.lormetix.adn.a.r_2), p0 as (com.lormetix.adn.a.y_2.c_2))
    }
}
