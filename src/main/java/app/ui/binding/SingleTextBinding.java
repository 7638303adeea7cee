package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding for a row that is a single TextView. */
public final class SingleTextBinding implements ViewBinding {
    @NonNull
    public final TextView text;

    private SingleTextBinding(@NonNull TextView text) {
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.text;
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View view) {
        return new SingleTextBinding((TextView) view);
    }
}
