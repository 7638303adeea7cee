/*
 * Binds the seven views of R.layout.fragment_info_achievements, two of them Buttons (later and
 * view), to final fields. inflate creates the layout and then calls bind, which looks up each id
 * beneath the given root in a fixed order and calls the private constructor only when all are
 * found; otherwise it throws a NullPointerException naming the first absent id. The root must be a
 * FrameLayout for the final cast.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class FragmentInfoAchievementsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button later;

  @NonNull
  public final ConstraintLayout lay;

  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout textGroup;

  @NonNull
  public final TextView title;

  /**
   * Typed as Button, unlike the TextView with the same name in the color theme and three-modes
   * bindings.
   */
  @NonNull
  public final Button view;

  private FragmentInfoAchievementsBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull Button later, @NonNull ConstraintLayout lay, @NonNull TextView message,
      @NonNull ConstraintLayout textGroup, @NonNull TextView title, @NonNull Button view) {
    this.rootView = rootView;
    this.image = image;
    this.later = later;
    this.lay = lay;
    this.message = message;
    this.textGroup = textGroup;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the new root unattached and without layout params derived from a parent.
   */
  @NonNull
  public static FragmentInfoAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoAchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own top view; attaching, if asked, is
    // done by addView instead, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_info_achievements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoAchievementsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported below.
    int id;
    // A break from any check below jumps over the return to the throw code.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.later;
      Button later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.lay;
      ConstraintLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.text_group;
      ConstraintLayout textGroup = ViewBindings.findChildViewById(rootView, id);
      if (textGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Last lookup: if only view is absent, the other six are found first and then dropped as the
      // exception is thrown.
      id = R.id.view;
      Button view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new FragmentInfoAchievementsBinding((FrameLayout) rootView, image, later, lay, message,
          textGroup, title, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
