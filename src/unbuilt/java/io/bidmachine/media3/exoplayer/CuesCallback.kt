/*
 * Holds one listener: apply calls it as a function, and invoke hands it as a cue list to the given
 * player.
 */
package io.bidmachine.media3.exoplayer

class CuesCallback(_listener: Any) : io.bidmachine.media3.common.util.p.a_2, sx.f_2  {
    val listener = _listener
    override fun apply (a :Any)  :Any? {
        return (listener as androidx.compose.ui.text.g0_2).invoke(a)
    }

    override fun invoke (a :Any)   {
        val player = a as (io.bidmachine.media3.common.y_2.c_2)
        player.onCues(listener as List<Nothing>)
    }
}
