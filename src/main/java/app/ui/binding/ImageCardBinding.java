/*
 * Binds the consent activity layout. inflate builds the layout without a parent, checks that its
 * required views exist, and wraps the content view in a SingleViewBinding so callers reach it
 * through container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.android.R;

public final class ImageCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final SingleViewBinding container;
    @NonNull
    public final ImageView rightImage;

    public ImageCardBinding(@NonNull ConstraintLayout root, @NonNull ImageView leftImage, @NonNull SingleViewBinding container, @NonNull ImageView rightImage) {
        this.root = root;
        this.leftImage = leftImage;
        this.container = container;
        this.rightImage = rightImage;
    }

    /**
     * Inflates eb_consent_activity: the app splash, the content holding the fragment container, and
     * the easy splash.
     */
    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is inflated standalone, with no parent layout parameters
        // applied.
        View root = inflater.inflate(R.layout.eb_consent_activity, null, false);
        ImageView appSplash = ViewBindings.findChildViewById(root, R.id.appSplash);
        View content = ViewBindings.findChildViewById(root, R.id.content);
        ImageView easySplash = ViewBindings.findChildViewById(root, R.id.easySplash);
        if (appSplash == null || content == null || easySplash == null
                || ViewBindings.findChildViewById(content, R.id.fragmentContainer) == null) {
            // One message covers all four checks, so it does not say which view was absent.
            throw new NullPointerException("Missing required view in eb_consent_activity");
        }
        // appSplash becomes leftImage and easySplash becomes rightImage.
        return new ImageCardBinding((ConstraintLayout) root, appSplash, new SingleViewBinding(content), easySplash);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
