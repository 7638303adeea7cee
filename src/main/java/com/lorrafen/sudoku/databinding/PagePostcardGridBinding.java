/*
 * Holds direct references to the views of the page_postcard_grid layout so callers need no
 * repeated lookups. Both inflate overloads build the view tree and hand its root to bind, which
 * finds seven required children in a fixed order and stores them in final public fields. If any
 * child is absent, bind stops at the first missing one and throws a NullPointerException naming
 * that resource ID, so a returned binding always has every field set.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.LevelGridView;

/**
 * The constructor is private, so instances come only from bind, and the eight references are
 * assigned once and never change.
 */
public final class PagePostcardGridBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView border;

    @NonNull
    public final LevelGridView levelsGrid;

    @NonNull
    public final ImageView lockImage;

    @NonNull
    public final TextView lockText;

    @NonNull
    public final ConstraintLayout locked;

    @NonNull
    public final FrameLayout postcardImage;

    @NonNull
    public final TextView progress;

    private PagePostcardGridBinding(@NonNull ConstraintLayout rootView, @NonNull CardView border,
                                    @NonNull LevelGridView levelsGrid, @NonNull ImageView lockImage,
                                    @NonNull TextView lockText, @NonNull ConstraintLayout locked,
                                    @NonNull FrameLayout postcardImage, @NonNull TextView progress) {
        this.rootView = rootView;
        this.border = border;
        this.levelsGrid = levelsGrid;
        this.lockImage = lockImage;
        this.lockText = lockText;
        this.locked = locked;
        this.postcardImage = postcardImage;
        this.progress = progress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that bind received, typed as ConstraintLayout because bind cast it
        // before construction.
        return rootView;
    }

    @NonNull
    public static PagePostcardGridBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root's layout_* attributes are not turned into
        // layout parameters for any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagePostcardGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false even when attaching is wanted, because LayoutInflater.inflate
        // returns the parent instead of the new root when it attaches; passing parent still lets
        // the root get layout parameters that suit that parent.
        View root = inflater.inflate(R.layout.page_postcard_grid, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagePostcardGridBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below while id
        // still holds the ID being sought; for example, if levelsGrid is absent, the block is left
        // with id equal to R.id.levelsGrid.
        missingId: {
            id = R.id.border;
            // The lookup searches the views beneath rootView, not rootView itself; its generic
            // result is assigned to the declared type, so a view of the wrong class fails with
            // ClassCastException here.
            CardView border = ViewBindings.findChildViewById(rootView, id);
            if (border == null) {
                break missingId;
            }
            id = R.id.levelsGrid;
            LevelGridView levelsGrid = ViewBindings.findChildViewById(rootView, id);
            if (levelsGrid == null) {
                break missingId;
            }
            id = R.id.lockImage;
            ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
            if (lockImage == null) {
                break missingId;
            }
            id = R.id.lockText;
            TextView lockText = ViewBindings.findChildViewById(rootView, id);
            if (lockText == null) {
                break missingId;
            }
            id = R.id.locked;
            ConstraintLayout locked = ViewBindings.findChildViewById(rootView, id);
            if (locked == null) {
                break missingId;
            }
            id = R.id.postcardImage;
            FrameLayout postcardImage = ViewBindings.findChildViewById(rootView, id);
            if (postcardImage == null) {
                break missingId;
            }
            id = R.id.progress;
            TextView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast requires the layout's top
            // view to be a ConstraintLayout.
            return new PagePostcardGridBinding((ConstraintLayout) rootView, border, levelsGrid, lockImage, lockText, locked, postcardImage, progress);
        }
        // Turns the numeric ID into its full resource name, of the form package:id/name, so the
        // message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
