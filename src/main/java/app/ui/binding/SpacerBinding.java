/*
 * Gives typed access to a ConstraintLayout root containing one Space view. bind finds the Space by
 * id in an already inflated view, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrafen.sudoku.android.R;

public final class SpacerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Space space;

    public SpacerBinding(@NonNull ConstraintLayout root, @NonNull Space space) {
        this.root = root;
        this.space = space;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    /** Binds an inflated row: each view is its layout's child of the same id. */
    @NonNull
    public static SpacerBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new SpacerBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.space));
    }
}
