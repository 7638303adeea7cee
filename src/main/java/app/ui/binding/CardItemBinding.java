/*
 * Holds a layout's ConstraintLayout root and its CardView child for typed access. getRoot returns
 * the root so callers can attach it, while the card is reached through its field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final CardView card;

    public CardItemBinding(@NonNull ConstraintLayout root, @NonNull CardView card) {
        this.root = root;
        this.card = card;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
