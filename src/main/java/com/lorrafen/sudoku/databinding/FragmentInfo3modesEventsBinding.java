/*
 * Binds the eight views of R.layout.fragment_info_3modes_events to final fields. inflate builds
 * the layout and passes its root to bind, and bind resolves each id beneath that root in a fixed
 * order before the private constructor stores them. The root must be a FrameLayout, and the first
 * id that cannot be found ends the process with a NullPointerException naming it, so no instance
 * ever has a null field.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class FragmentInfo3modesEventsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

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
   * Typed as TextView here, though the achievements binding's field of the same name is a Button;
   * each binding follows its own layout.
   */
  @NonNull
  public final TextView view;

  /**
   * Only bind calls this, after all eight lookups succeed; it assigns without checks.
   */
  private FragmentInfo3modesEventsBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView image, @NonNull Button later, @NonNull ConstraintLayout lay,
      @NonNull TextView message, @NonNull ConstraintLayout textGroup, @NonNull TextView title,
      @NonNull TextView view) {
    this.rootView = rootView;
    this.cardView = cardView;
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

  @NonNull
  public static FragmentInfo3modesEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the inflater itself never attaches, so the root
   * passed to bind is the layout's own FrameLayout rather than parent.
   */
  @NonNull
  public static FragmentInfo3modesEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_info_3modes_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfo3modesEventsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported below.
    int id;
    // Any break skips the return and lands on the error code; for example, if text_group is
    // missing, cardView through message are found, title and view are never looked up, and the
    // exception names text_group.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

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

      id = R.id.view;
      TextView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentInfo3modesEventsBinding((FrameLayout) rootView, cardView, image, later, lay,
          message, textGroup, title, view);
    }
    // id still holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
