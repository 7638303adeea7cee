/*
 * Three small helpers: one wires a UI node's key hash and deactivation check and returns the
 * node's modifier setter, one joins two strings and an int, and one logs four joined strings at
 * verbose level.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode;

import com.ironsource.mediationsdk.logger.IronLog;

import kotlin.jvm.functions.Function2;

public final class c_2 {
    /**
     * The first composer gets the key hash and the second is reconciled; the caller applies the
     * returned setter itself.
     */
    public static Function2 a(ComposeUiNode.Companion receiver, Composer composer, Integer compositeKeyHash, Composer reconcileComposer) {
        Updater.init_impl_2(composer, compositeKeyHash, receiver.getSetCompositeKeyHash());
        Updater.reconcile_impl(reconcileComposer, receiver.getApplyOnDeactivatedNodeAssertion());
        return receiver.getSetModifier();
    }

    /**
     * Example: b(7, "id=", "/") yields "id=/7", with the int always last.
     */
    public static String b(int value, String prefix, String middle) {
        return prefix + middle + value;
    }

    public static void c(String first, String second, String third, String fourth, IronLog ironLog) {
        ironLog.verbose(new StringBuilder(first).append(second).append(third).append(fourth).toString());
    }
}
