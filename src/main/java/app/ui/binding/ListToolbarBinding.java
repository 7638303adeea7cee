/*
 * Gives typed access to a ConstraintLayout root with a RecyclerView and a toolbar. bind finds both
 * in an inflated view by id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import com.lorrafen.sudoku.android.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ListToolbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialToolbar toolbar;

    public ListToolbarBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static ListToolbarBinding bind(@NonNull View view) {
        // The root is cast to ConstraintLayout. Each child comes from findViewById, which searches
        // the view and its descendants and returns null when no view has that id.
        return new ListToolbarBinding((ConstraintLayout) view, view.findViewById(R.id.recyclerView), view.findViewById(R.id.toolbar));
    }
}
