/*
 * Holds a ConstraintLayout root, a background ImageView and an ImageButton named arrow for typed
 * access. The constructor only stores its arguments, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView backgroundIcon;
    @NonNull
    public final ImageButton arrow;

    public IconButtonBinding(@NonNull ConstraintLayout root, @NonNull ImageView backgroundIcon, @NonNull ImageButton arrow) {
        this.root = root;
        this.backgroundIcon = backgroundIcon;
        this.arrow = arrow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
