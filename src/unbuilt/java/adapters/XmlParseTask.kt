/*
 * Captures a parser, an owner and two shared references so that em_2.a can run with them later.
 */
package adapters

import com.inmobi.media.em_2
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

class XmlParseTask(
    @JvmField val parser: XmlPullParser,
    @JvmField val owner: em_2,
    @JvmField val firstRef: Ref.ObjectRef<*>,
    @JvmField val secondRef: Ref.ObjectRef<*>
) : () -> Any? {

    override fun invoke(): Any? = em_2.a(parser, firstRef, owner, secondRef)
}
