/*
 * Holds three unrelated helpers: a static that hands five ints in order to g0_2.G, a static that
 * runs composable content and then closes the current node, and a cancel that forwards to the
 * companion.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.CancellationHandle;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.Function2;

public final class CancellationHandleImpl implements CancellationHandle {

    public static void validateIndices(int sourceIndex, int destinationIndex, int count, int sourceSize, int destinationSize) {
        io.bidmachine.media3.common.util.g0_2.G(sourceIndex);
        io.bidmachine.media3.common.util.g0_2.G(destinationIndex);
        io.bidmachine.media3.common.util.g0_2.G(count);
        io.bidmachine.media3.common.util.g0_2.G(sourceSize);
        io.bidmachine.media3.common.util.g0_2.G(destinationSize);
    }

    /**
     * Runs content with the composer and group key before endNode, so the content emits into the
     * still-open node, then reports whether a composition trace is in progress.
     */
    public static boolean runAndEndNode(Composer composer, int groupKey, Function2 content) {
        content.invoke(composer, groupKey);
        composer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    @Override // androidx.compose.runtime.CancellationHandle
    public void cancel() {
        CancellationHandle.Companion.a();
    }
}
