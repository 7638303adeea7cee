/*
 * Binds the seven views of R.layout.fragment_info_color_theme, among them a HoleBackgroundView, to
 * final fields of one object. Either inflate builds the layout and hands its root to bind, or bind
 * is called directly on an existing tree. bind checks each id in order beneath that root, builds
 * the object only if all are present, and otherwise throws a NullPointerException naming the first
 * missing id. The root has to be a FrameLayout for the final cast to work.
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
import com.lorrafen.sudoku.gui.widgets.HoleBackgroundView;

public final class FragmentInfoColorThemeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * The view under R.id.holeBackground must be a HoleBackgroundView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HoleBackgroundView holeBackground;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout lay;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView view;

  /**
   * Reached only from bind, with every argument already checked for null.
   */
  private FragmentInfoColorThemeBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull HoleBackgroundView holeBackground, @NonNull ImageView image,
      @NonNull ConstraintLayout lay, @NonNull TextView message, @NonNull TextView title,
      @NonNull TextView view) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.holeBackground = holeBackground;
    this.image = image;
    this.lay = lay;
    this.message = message;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that passes no parent and no attach.
   */
  @NonNull
  public static FragmentInfoColorThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoColorThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own top view; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_info_color_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoColorThemeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported below.
    int id;
    // This layout has no later button and no text_group, so only seven ids are checked, and the
    // first null stops the block.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.holeBackground;
      HoleBackgroundView holeBackground = ViewBindings.findChildViewById(rootView, id);
      if (holeBackground == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      return new FragmentInfoColorThemeBinding((FrameLayout) rootView, cardView, holeBackground,
          image, lay, message, title, view);
    }
    // Runs only after a break, with id naming the failed lookup, for example R.id.image if
    // cardView and holeBackground were found but image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
