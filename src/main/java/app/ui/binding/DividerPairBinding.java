/*
 * Groups a ConstraintLayout root with two child views, a top and a bottom piece of content, for
 * typed access, and getRoot returns the root. ListScreenBinding nests this binding as its
 * container field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DividerPairBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View topContent;
    @NonNull
    public final View bottomContent;

    public DividerPairBinding(@NonNull ConstraintLayout rootView, @NonNull View topContent, @NonNull View bottomContent) {
        this.rootView = rootView;
        this.topContent = topContent;
        this.bottomContent = bottomContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
