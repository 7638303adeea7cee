/*
 * Binds a layout whose root is a single TextView. bind casts the given view and uses it for both
 * rootView and label, so the two fields refer to the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;
    @NonNull
    public final TextView label;

    public TextPairBinding(@NonNull TextView rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TextPairBinding bind(@NonNull View view) {
        return new TextPairBinding((TextView) view, (TextView) view);
    }
}
