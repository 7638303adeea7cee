/*
 * Routes one-argument callbacks by caseIndex. Case 0 hands a drag-and-drop event to
 * TextFieldDecoratorModifierNode.n, and indices above 1 forward to v1.a. Case 1 clears a
 * CacheController's processing flag, logs the optional Throwable at SEVERE, and then logs a finish
 * message at CONFIG.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.ui.draganddrop.DragAndDropEvent
import cache.CacheController
import cachelog.CacheLog
import com.google.android.exoplayer2.source.x_2
import java.util.logging.Level
import kotlinx.serialization.internal.v1

class DragDropCacheCallback(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (caseIndex) {
            0 -> return TextFieldDecoratorModifierNode.n(captured as TextFieldDecoratorModifierNode, obj as DragAndDropEvent)
            1 -> {
                val cacheController = captured as CacheController
                val th = obj as Throwable?
                cacheController.isProcessing.set(false)
                // A null throwable skips the SEVERE entry. For example, a throwable with message m
                // logs SEVERE with m first and CONFIG second, while null logs only CONFIG.
                if (th != null) {
                    val cacheLog = CacheLog.log
                    val level = Level.SEVERE
                    if (cacheLog.isEnabled) {
                        val logger = cacheLog.logger
                        x_2.b("CacheTask loop error: ", th.message, logger, level, th)
                    }
                }
                // The finish message is logged on both paths, but only when the cache log is
                // enabled.
                val cacheLog2 = CacheLog.log
                val level2 = Level.CONFIG
                if (cacheLog2.isEnabled) {
                    cacheLog2.logger.log(level2, "CacheTask loop finished")
                }
                return Unit
            }
            else -> return v1.a(captured as v1, obj as f00.a_2)
        }
    }
}
