/*
 * Holds direct references to the views of the postcard_tutor_page1 layout: three images, a card, a
 * title and a button. The inflate overloads build the tree and pass its root to bind, which looks
 * up the six children in order and keeps them in final public fields. The first child not found
 * ends the lookup and raises a NullPointerException carrying its resource name, so any binding
 * that is returned has all fields set.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

/**
 * Instances come only from bind because the constructor is private; each reference is fixed at
 * construction.
 */
public final class PostcardTutorPage1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView circularBackground;

    @NonNull
    public final ImageView cursor;

    @NonNull
    public final CardView grid;

    @NonNull
    public final ImageView middleCell;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button tutorFakeButton;

    private PostcardTutorPage1Binding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView circularBackground, @NonNull ImageView cursor,
                                      @NonNull CardView grid, @NonNull ImageView middleCell,
                                      @NonNull TextView title, @NonNull Button tutorFakeButton) {
        this.rootView = rootView;
        this.circularBackground = circularBackground;
        this.cursor = cursor;
        this.grid = grid;
        this.middleCell = middleCell;
        this.title = title;
        this.tutorFakeButton = tutorFakeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root exactly as bind cast it to ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static PostcardTutorPage1Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_* attributes are not applied as layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostcardTutorPage1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself, since it would then return parent and bind
        // would search the wrong tree; parent is still passed so the root's layout parameters
        // match it.
        View root = inflater.inflate(R.layout.postcard_tutor_page1, parent, false);
        // When true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostcardTutorPage1Binding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break skips the constructor and reaches the error code with id set
        // to the view that was not found; for example, a missing cursor leaves id equal to
        // R.id.cursor.
        missingId: {
            id = R.id.circularBackground;
            // Searches below rootView only; the result's class must match the local's type or the
            // assignment throws ClassCastException.
            ImageView circularBackground = ViewBindings.findChildViewById(rootView, id);
            if (circularBackground == null) {
                break missingId;
            }
            id = R.id.cursor;
            ImageView cursor = ViewBindings.findChildViewById(rootView, id);
            if (cursor == null) {
                break missingId;
            }
            id = R.id.grid;
            CardView grid = ViewBindings.findChildViewById(rootView, id);
            if (grid == null) {
                break missingId;
            }
            id = R.id.middleCell;
            ImageView middleCell = ViewBindings.findChildViewById(rootView, id);
            if (middleCell == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.tutorFakeButton;
            Button tutorFakeButton = ViewBindings.findChildViewById(rootView, id);
            if (tutorFakeButton == null) {
                break missingId;
            }

            // Reached only after all six views were found; the cast needs the layout's top view to
            // be a ConstraintLayout.
            return new PostcardTutorPage1Binding((ConstraintLayout) rootView, circularBackground, cursor, grid, middleCell, title, tutorFakeButton);
        }
        // getResourceName yields a readable package:id/name string for the message in place of the
        // bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
