/*
 * Holds typed references to the views of the trophy-room events layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind looks up the
 * empty-state layout, the medals list, the status row and the status text in that order, and
 * reuses the root as container. It throws a NullPointerException naming the first id it cannot
 * find, and rootView and container refer to the same object.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class FragmentTrophyRoomEventsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView medals;

    @NonNull
    public final LinearLayout status;

    @NonNull
    public final TextView tvStatus;

    private FragmentTrophyRoomEventsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout emptyLayout, @NonNull ConstraintLayout container,
            @NonNull RecyclerView medals, @NonNull LinearLayout status, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.container = container;
        this.medals = medals;
        this.status = status;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrophyRoomEventsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTrophyRoomEventsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating so that bind receives the layout root;
        // inflating with attach on would return parent instead. When attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.fragment_trophy_room_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrophyRoomEventsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break out of this block skips the return and reaches the throw, carrying the id of the
        // view that was not found.
        missingId: {
            id = R.id.empty_layout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            // No lookup: the container is the root cast to ConstraintLayout, so a root of any
            // other type throws ClassCastException here.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.medals;
            RecyclerView medals = ViewBindings.findChildViewById(rootView, id);
            if (medals == null) {
                break missingId;
            }

            id = R.id.status;
            LinearLayout status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView for getRoot and once as container.
            return new FragmentTrophyRoomEventsBinding((ConstraintLayout) rootView, emptyLayout,
                    container, medals, status, tvStatus);
        }
        // Uses the last id assigned: if empty_layout was found but medals is missing, the message
        // names R.id.medals and the later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
