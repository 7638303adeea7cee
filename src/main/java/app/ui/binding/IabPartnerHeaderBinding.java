package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrafen.sudoku.android.R;

/** The IAB partners' header row: title, description with links, learn more. */
public final class IabPartnerHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView learnMore;

    private IabPartnerHeaderBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.title = RequiredViews.find(root, R.id.title);
        this.description = RequiredViews.find(root, R.id.description);
        this.learnMore = RequiredViews.find(root, R.id.learnMore);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    /** Binds an inflated row: each view is its layout's child of the same id. */
    @NonNull
    public static IabPartnerHeaderBinding bind(@NonNull View rootView) {
        return new IabPartnerHeaderBinding((ConstraintLayout) rootView);
    }
}
