/*
 * Two helpers: one appends an exception's message to a builder and returns the text, and the other
 * sets a UI node's measure policy and resolved composition locals.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

public final class e_2 {
    public static String a(Exception original, StringBuilder sb) {
        // A null message is appended as the text "null", since StringBuilder.append(String) does
        // that.
        sb.append(original.getMessage());
        return sb.toString();
    }

    /**
     * Each value is set through its own composer, with the matching setter taken from the node
     * companion.
     */
    public static void b(ComposeUiNode.Companion receiver, Composer composer, MeasurePolicy measurePolicy, Composer localsComposer, CompositionLocalMap compositionLocalMap) {
        Updater.set_impl_2(composer, measurePolicy, receiver.getSetMeasurePolicy());
        Updater.set_impl_2(localsComposer, compositionLocalMap, receiver.getSetResolvedCompositionLocals());
    }
}
