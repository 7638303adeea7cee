/*
 * Gives typed access to a ConstraintLayout row with a header TextView, a LinearLayout container
 * and a text TextView. bind locates all three by id in an inflated view, and getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrafen.sudoku.android.R;

public final class TextListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView header;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView text;

    public TextListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView header, @NonNull LinearLayout container, @NonNull TextView text) {
        this.rootView = rootView;
        this.header = header;
        this.container = container;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /** Binds an inflated row: each view is its layout's child of the same id. */
    @NonNull
    public static TextListBinding bind(@NonNull View rootView) {
        // Lookups run header, container, text, matching the constructor order. header and text are
        // both TextViews, so swapping them would still compile.
        return new TextListBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.header),
                RequiredViews.find(rootView, R.id.container),
                RequiredViews.find(rootView, R.id.text));
    }
}
