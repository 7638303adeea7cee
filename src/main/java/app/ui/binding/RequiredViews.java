package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/** The row bindings' lookup: a child view by id, which the row's layout must have. */
final class RequiredViews {
    private RequiredViews() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    static <T extends View> T find(@NonNull View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
