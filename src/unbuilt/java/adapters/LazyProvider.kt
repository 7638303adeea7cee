/*
 * Returns a value on demand by type: 0 forwards to Rc.a, 1 returns the EtsHttpSender held in
 * SdkGlobals, and any other value returns the IdGenerator's next id as a string.
 */
package adapters

import app.viewmodel.EtsHttpSender
import app.flow.state.InstantEtsTracker
import com.inmobi.media.Rc
import config5.SdkGlobals
import ids.IdGenerator
import network2.ConnectionManager

/** Shared function object; [type] selects which body runs. */
class LazyProvider(@JvmField val receiver: Any?, @JvmField val type: Int) : () -> Any? {

    override fun invoke(): Any? = when (type) {
        0 -> Rc.a(receiver as Rc)
        1 -> {
            val config = (receiver as InstantEtsTracker).config
            val context = config.context
            val name = config.name
            // one shared sender, created on first use
            var sender = SdkGlobals.etsHttpSender
            // The first call creates the sender from its tracker config's name and context and
            // stores it. Later calls reuse that sender even if their own config differs.
            if (sender == null) {
                sender = EtsHttpSender(
                    name = name,
                    connectionManager = ConnectionManager.FACTORY.create(context)
                )
                SdkGlobals.etsHttpSender = sender
            }
            sender
        }
        else -> (receiver as IdGenerator).next().toString()
    }
}
