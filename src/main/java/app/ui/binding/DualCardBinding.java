/*
 * Holds a CardView root together with a second CardView, the surface, and a TextView label for
 * typed access. getRoot returns the outer card, so that is what a caller attaches to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class DualCardBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;
    @NonNull
    public final CardView surface;
    @NonNull
    public final TextView label;

    public DualCardBinding(@NonNull CardView rootView, @NonNull CardView surface, @NonNull TextView label) {
        this.rootView = rootView;
        this.surface = surface;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
