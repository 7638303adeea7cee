/*
 * Holds a loading panel's views: a ConstraintLayout root, an inner ConstraintLayout container, a
 * description TextView, a button and a circular progress indicator. WebPageBinding nests this
 * binding as its loadingPanel field, so those views are reached through it. getRoot returns the
 * outer root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LoadingPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final Button button;
    @NonNull
    public final CircularProgressIndicator progressIndicator;

    /**
     * The two ConstraintLayout parameters share a type, so swapping root and container still
     * compiles.
     */
    public LoadingPanelBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container, @NonNull TextView descriptionText, @NonNull Button button, @NonNull CircularProgressIndicator progressIndicator) {
        this.root = root;
        this.container = container;
        this.descriptionText = descriptionText;
        this.button = button;
        this.progressIndicator = progressIndicator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
