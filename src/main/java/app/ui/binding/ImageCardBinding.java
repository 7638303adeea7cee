package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a card with an image on each side. The container field is a nested binding, not a
 * plain view.
 */
public final class ImageCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final SingleViewBinding container;
    @NonNull
    public final ImageView rightImage;

    /**
     * Container wraps an included layout, so its root view is reached through container.getRoot().
     */
    public ImageCardBinding(@NonNull ConstraintLayout root, @NonNull ImageView leftImage, @NonNull SingleViewBinding container, @NonNull ImageView rightImage) {
        this.root = root;
        this.leftImage = leftImage;
        this.container = container;
        this.rightImage = rightImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
