/*
 * Holds typed references to the views of the trophy-room achievements layout, whose root is a
 * ConstraintLayout. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up the achievements list, the status row and the status text by id, and reuses the root
 * itself as container. It throws a NullPointerException naming the first id it cannot find, and
 * rootView and container end up as the same object.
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

public final class FragmentTrophyRoomAchievementsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView achievements;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayout status;

    @NonNull
    public final TextView tvStatus;

    private FragmentTrophyRoomAchievementsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView achievements, @NonNull ConstraintLayout container,
            @NonNull LinearLayout status, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.achievements = achievements;
        this.container = container;
        this.status = status;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrophyRoomAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTrophyRoomAchievementsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because attaching would make inflate return
        // the parent instead of the layout root that bind needs; when attachToParent is true,
        // parent must not be null or addView fails.
        View root = inflater.inflate(R.layout.fragment_trophy_room_achievements, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrophyRoomAchievementsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Any break out of this labelled block skips the return and falls through to the throw
        // below, with id still set to the view that was missing.
        missingId: {
            id = R.id.achievements;
            RecyclerView achievements = ViewBindings.findChildViewById(rootView, id);
            if (achievements == null) {
                break missingId;
            }

            // No lookup is needed because the container is the root itself; a root that is not a
            // ConstraintLayout fails here with a ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;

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

            return new FragmentTrophyRoomAchievementsBinding((ConstraintLayout) rootView,
                    achievements, container, status, tvStatus);
        }
        // Because id is overwritten before each lookup, it names the one that failed: if the
        // status row is absent, the message ends in the resource name of R.id.status in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
