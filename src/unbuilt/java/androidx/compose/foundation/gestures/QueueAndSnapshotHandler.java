/*
 * Function1 holding two captured objects whose roles depend on variant: a priority queue and a
 * request given a Throwable argument, or two Function1 values passed with the argument to
 * SnapshotKt.c.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.snapshots.SnapshotKt;

public final class QueueAndSnapshotHandler implements functions.Function1 {
    public final Object first;
    public final Object second;
    public final int variant;

    /**
     * The variant comes first here, before the two captured objects.
     */
    public QueueAndSnapshotHandler(int i, Object first, Object second) {
        this.variant = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return BringIntoViewRequestPriorityQueue.a((BringIntoViewRequestPriorityQueue) this.first, (ContentInViewNode.Request) this.second, (Throwable) obj);
            default:
                return SnapshotKt.c((functions.Function1) this.first, (functions.Function1) this.second, obj);
        }
    }
}
