/*
 * Gives typed access to a row with a Material switch and a summary TextView under a
 * ConstraintLayout root. bind fills both from an inflated view by id, and getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrafen.sudoku.android.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final SwitchMaterial switchView;
    @NonNull
    public final TextView summaryText;

    public SwitchRowBinding(@NonNull ConstraintLayout root, @NonNull SwitchMaterial switchView, @NonNull TextView summaryText) {
        this.root = root;
        this.switchView = switchView;
        this.summaryText = summaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    /** Binds an inflated row: each view is its layout's child of the same id. */
    @NonNull
    public static SwitchRowBinding bind(@NonNull View rootView) {
        // The switch lookup precedes the summary lookup, matching the constructor's parameter
        // order. The root cast happens before either lookup.
        return new SwitchRowBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.switchView),
                RequiredViews.find(rootView, R.id.summaryText));
    }
}
