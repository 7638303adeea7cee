/*
 * Gives typed access to a row with a title, a description and a main switch under a
 * ConstraintLayout root. bind passes the children it finds by id to the constructor in parameter
 * order, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrafen.sudoku.android.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final SwitchMaterial mainSwitch;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView title;

    /**
     * bind maps the chevron id to icon and the dropdownContent id to textLayout. The remaining
     * parameters match their ids by name.
     */
    public SwitchDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon, @NonNull LinearLayout textLayout, @NonNull SwitchMaterial mainSwitch, @NonNull TextView description, @NonNull TextView title) {
        this.root = root;
        this.mainSwitch = mainSwitch;
        this.description = description;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    /** Binds an inflated row: each view is its layout's child of the same id. */
    @NonNull
    public static SwitchDetailBinding bind(@NonNull View rootView) {
        // The cast comes first, so a root of another type throws ClassCastException before any
        // lookup.
        return new SwitchDetailBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.chevron),
                RequiredViews.find(rootView, R.id.dropdownContent),
                RequiredViews.find(rootView, R.id.mainSwitch),
                RequiredViews.find(rootView, R.id.description),
                RequiredViews.find(rootView, R.id.title));
    }
}
