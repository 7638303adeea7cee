/*
 * Bundles two one-argument callbacks chosen by caseIndex. Case 0 forwards a semantics receiver and
 * an annotated string to CoreTextFieldSemanticsModifierNode.b. Any other index stores the lifetime
 * of each product-config trigger through a SharedPreferences editor. In that branch, the caller's
 * Ref.BooleanRef collects whether any trigger reported a reset, and the method returns Unit.
 */
package androidx.compose.foundation.text.input.internal

import android.content.SharedPreferences
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import configlog.ConfigLog
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import app.trigger.ProductConfigTriggerManager

class ConfigResetConsumer(
    @JvmField val caseIndex: Int,
    @JvmField val captured: Any?,
    @JvmField val extra: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (caseIndex) {
            0 -> return CoreTextFieldSemanticsModifierNode.b(captured as CoreTextFieldSemanticsModifierNode,
                    extra as SemanticsPropertyReceiver, obj as AnnotatedString)
            else -> {
                val triggerManager = captured as ProductConfigTriggerManager
                val booleanRef = extra as Ref.BooleanRef
                val editor = obj as SharedPreferences.Editor
                // The triggers are walked in the map's value order. An empty map logs nothing and
                // leaves the flag at its starting value.
                val collectionValues = triggerManager.getTriggers().values
                // The flag is ORed, so once true it stays true. For example, resets of false,
                // true, false leave it true.
                for (trigger in collectionValues) {
                    // saveLifetime writes through the caller's editor, and this code neither
                    // commits nor applies it.
                    val reset = trigger.saveLifetime(editor)
                    if (reset) {
                        val configLog = ConfigLog.log
                        val level = Level.FINE
                        if (configLog.isEnabled) {
                            val logger = configLog.logger
                            // The log call runs only when the config log is enabled, but the reset
                            // is counted either way.
                            androidx.collection.a_2.b("[ConfigTrigger] Reset lifetime value for ", trigger.key.name,
                                    logger, level)
                        }
                    }
                    // Remembers whether any trigger was reset.
                    booleanRef.element = booleanRef.element || reset
                }
                return Unit
            }
        }
    }
}
