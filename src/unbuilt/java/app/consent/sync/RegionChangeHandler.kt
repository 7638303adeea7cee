/*
 * One callback type whose kind selects the behavior. Kind 0 casts the argument to a ConsentRegion
 * and logs it at CONFIG when logging is enabled. Any other kind treats the argument as a builder
 * and makes four calls on it, using values read from its config. Both branches return Unit.
 */
package app.consent.sync

import consent.applies.ConsentRegion
import consent.module.ConsentModule
import java.util.logging.Level

internal class RegionChangeHandler(@JvmField val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                // A null argument, or one that is not a region, makes this cast throw instead of
                // logging.
                val region = arg as ConsentRegion
                val logger = ConsentModule.instance
                if (logger.enabled) {
                    logger.javaLogger.log(Level.CONFIG, "[Sync] region change detected, region=$region")
                }
                return Unit
            }
            else -> {
                // Registers the plugin hooks built from the plugin configuration
                val builder = arg as uw.b_2<*>
                val config = builder.b as tw.v_2
                val list = oy.b0_2.o0(config.a)
                val secondList = oy.b0_2.o0(config.b)
                val flag = config.c
                builder.a(uw.m.a, tw.w_2.b(flag, null))
                builder.a(uw.j.a, tw.w_2.c(list, null))
                // secondList goes to both this call and the next one.
                builder.a(tw.h1.a, tw.w_2.d(secondList, null))
                builder.a(tw.c1_2.a, tw.w_2.e(secondList, null))
                return Unit
            }
        }
    }
}
