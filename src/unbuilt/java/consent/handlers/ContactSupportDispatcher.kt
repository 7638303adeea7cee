/*
 * One callback object whose kind picks its behavior: kind 0 logs a Throwable at SEVERE when
 * ConsentModule's logger is enabled, kind 1 adds five named elements to a kotlinx.serialization
 * class descriptor builder, and any other kind casts its argument to ub_2 and returns xb_2.d's
 * result. Kinds 0 and 1 return Unit.
 */
package consent.handlers

import com.chartboost.sdk.impl.ub_2
import com.chartboost.sdk.impl.xb_2
import com.moloco.sdk.internal.services.encryption.d
import com.moloco.sdk.internal.services.encryption.e_2
import com.moloco.sdk.internal.services.encryption.f_2
import com.moloco.sdk.internal.services.encryption.g_2
import com.moloco.sdk.internal.services.encryption.h_2
import consent.module.ConsentModule
import h00.k
import java.util.logging.Level
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/** Function shared by several callbacks; [kind] selects which one runs. */
class ContactSupportDispatcher(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val throwable = o as Throwable
            val log = ConsentModule.logger
            val level = Level.SEVERE
            if (log.enabled) {
                log.logger.log(level, "Error received in stream EContactSupport", throwable)
            }
            Unit
        }
        1 -> {
            // Describes the JSON element kinds.
            val builder = o as ClassSerialDescriptorBuilder
            // Element order fixes each element's index in the built descriptor, so reordering
            // these calls changes the indices.
            builder.element("JsonPrimitive", k(d(2)))
            builder.element("JsonNull", k(e_2(2)))
            builder.element("JsonLiteral", k(f_2(2)))
            builder.element("JsonObject", k(g_2(2)))
            builder.element("JsonArray", k(h_2(1)))
            Unit
        }
        else -> xb_2.d(o as ub_2)
    }
}
