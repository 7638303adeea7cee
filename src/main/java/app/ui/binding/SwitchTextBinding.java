/*
 * Gives typed access to a row with title, description and text TextViews plus a Material switch,
 * all under a ConstraintLayout root. bind looks up each child by id in an inflated view and passes
 * them positionally to the constructor. getRoot returns the root.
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

public final class SwitchTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView description;
    @NonNull
    public final SwitchMaterial switchView;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView title;

    /**
     * bind maps the chevron id to image and the dropdownContent id to textLayout. The three
     * TextView parameters share a type, so their order must match bind's.
     */
    public SwitchTextBinding(@NonNull ConstraintLayout root, @NonNull ImageView image, @NonNull TextView description, @NonNull LinearLayout textLayout, @NonNull SwitchMaterial switchView, @NonNull TextView text, @NonNull TextView title) {
        this.root = root;
        this.description = description;
        this.switchView = switchView;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    /** Binds an inflated row: each view is its layout's child of the same id. */
    @NonNull
    public static SwitchTextBinding bind(@NonNull View rootView) {
        // The root cast runs first, before any child lookup.
        return new SwitchTextBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.chevron),
                RequiredViews.find(rootView, R.id.description),
                RequiredViews.find(rootView, R.id.dropdownContent),
                RequiredViews.find(rootView, R.id.switchView),
                RequiredViews.find(rootView, R.id.text),
                RequiredViews.find(rootView, R.id.title));
    }
}
