/*
 * Holds a list screen's views under a ConstraintLayout root: a toolbar, a RecyclerView, a circular
 * loading indicator, and a nested DividerPairBinding as container. Callers reach the container's
 * top and bottom content views through that nested binding rather than directly. getRoot returns
 * the outer root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final DividerPairBinding container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CircularProgressIndicator loadingIndicator;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Only stores references, so the nested binding must be built before this one.
     */
    public ListScreenBinding(@NonNull ConstraintLayout root, @NonNull DividerPairBinding container, @NonNull RecyclerView recyclerView, @NonNull CircularProgressIndicator loadingIndicator, @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.container = container;
        this.recyclerView = recyclerView;
        this.loadingIndicator = loadingIndicator;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
