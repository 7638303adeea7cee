/*
 * Holds one value that each method casts differently. apply passes it with a RandomAccessFile to a
 * static MagicNumberFileFilter helper, invoke hands it to the argument's v, and test calls it as a
 * predicate.
 */
package io.bidmachine.media3.exoplayer

import java.io.RandomAccessFile
import org.apache.commons.io.filefilter.MagicNumberFileFilter
import org.apache.commons.io.function.IOFunction

class FileFilterFunction(_a: Any) : io.bidmachine.media3.common.util.p.a_2, IOFunction<Any, Any?>, sx.g_2  {
    val value = _a
    override fun apply (a :Any)  :Any ?  {
        return MagicNumberFileFilter.a(value as (MagicNumberFileFilter), a as (RandomAccessFile))
    }

    override fun invoke (a :Any)   {
        (a as (io.bidmachine.media3.common.y_2.c_2)).v(value as (io.bidmachine.media3.common.t))
    }

    override fun test (p0 :Any)  :Boolean {
        // The predicate's result must be a Boolean, or the cast throws ClassCastException.
        return (value as (tw.j)).invoke(p0) as Boolean
    }
}
