/*
 * Function0 that defers one value built from a stored target, chosen by variant: a
 * Scrollable2DNode result, a BackdropScaffoldState result, a SnackbarData result, or a list differ
 * for a MelraNoAdapter.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.BackdropScaffoldState;
import androidx.compose.material.SnackbarData;
import androidx.compose.material.SnackbarKt;
import androidx.recyclerview.widget.AsyncListDiffer;

import melrano.MelraNoAdapter;

public final class LazySupplier implements functions.Function0 {
    public final Object target;
    public final int variant;

    public LazySupplier(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Scrollable2DNode.b((Scrollable2DNode) this.target);
            case 1:
                return BackdropScaffoldState.c((BackdropScaffoldState) this.target);
            case 2:
                return SnackbarKt.g((SnackbarData) this.target);
            default:
                MelraNoAdapter adapter = (MelraNoAdapter) this.target;
                // Each invoke makes a new AsyncListDiffer wired to the adapter and its
                // diffCallback, so two calls give two independent differs.
                return new AsyncListDiffer<>(adapter, adapter.diffCallback);
        }
    }
}
