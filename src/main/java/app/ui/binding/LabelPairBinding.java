/*
 * Gives typed access to a ConstraintLayout row holding two TextViews, a label and a text. bind
 * fills both from an inflated view by id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrafen.sudoku.android.R;

public final class LabelPairBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView text;

    public LabelPairBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label, @NonNull TextView text) {
        this.rootView = rootView;
        this.label = label;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /** Binds an inflated row: each view is its layout's child of the same id. */
    @NonNull
    public static LabelPairBinding bind(@NonNull View rootView) {
        // The cast requires the bound root to be a ConstraintLayout. The label lookup runs before
        // the text lookup, following the argument order.
        return new LabelPairBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.label),
                RequiredViews.find(rootView, R.id.text));
    }
}
