/*
 * Pairs a listener callback that does nothing with a static joiner, for which concatWithIndex(3,
 * "row", "!") yields "row3!".
 */
package androidx.compose.foundation.gestures;

public final class StringBuilderFormatter implements io.bidmachine.media3.common.util.p.a_2 {
    public static String concatWithIndex(int index, String prefix, String suffix) {
        return new StringBuilder(prefix).append(index).append(suffix).toString();
    }

    @Override
    public void invoke(Object listener) {
        // Nothing to deliver to the listener.
    }
}
