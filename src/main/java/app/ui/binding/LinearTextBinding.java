/*
 * Holds a LinearLayout root with an error TextView and a main TextView. bind locates both children
 * by id in an inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.lorrafen.sudoku.android.R;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView text;

    public LinearTextBinding(@NonNull LinearLayout root, @NonNull TextView errorText, @NonNull TextView text) {
        this.root = root;
        this.errorText = errorText;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static LinearTextBinding bind(@NonNull View view) {
        // findViewById searches the view itself and its descendants, returning the first match for
        // each id or null if none exists.
        return new LinearTextBinding((LinearLayout) view, view.findViewById(R.id.errorText), view.findViewById(R.id.text));
    }
}
