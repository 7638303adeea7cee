package impressions

import ads.ImpressionIdHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The process's impression id handlers; the program's start (Modules) adds the ads module's one.
 */
object ImpressionIdStore {

    val handlers: MutableList<ImpressionIdHandler> = CopyOnWriteArrayList()
}
