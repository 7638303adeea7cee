/*
 * Function1 with no stored target whose variant chooses between a snapshot id set call and a
 * bring-into-view spec lookup on a composition-local scope.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;

public final class BringIntoViewOrSnapshotMapper implements functions.Function1 {
    public final int variant;

    public BringIntoViewOrSnapshotMapper(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.variant;
        // Only 0 selects BringIntoViewSpec_androidKt.a; any other variant, such as 2, goes to
        // SnapshotKt.a.
        return i != 0 ? SnapshotKt.a((SnapshotIdSet) p0) : BringIntoViewSpec_androidKt.a((CompositionLocalAccessorScope) p0);
    }
}
