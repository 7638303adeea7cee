/*
 * Gives typed access to the children of the zoom_tutor_page1 layout: an animation container, two
 * grid images, two pinch images, a title and a message. inflate loads the layout, optionally adds
 * it to a parent, and passes the root to bind. bind looks up seven required children by ID and
 * builds the holder through the private constructor. A missing child ends the lookup with a
 * NullPointerException naming that resource, so a holder exists only when every child was found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class ZoomTutorPage1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationContainer;

  @NonNull
  public final ImageView grid1;

  @NonNull
  public final ImageView grid2;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView pinch1;

  @NonNull
  public final ImageView pinch2;

  @NonNull
  public final TextView title;

  private ZoomTutorPage1Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationContainer, @NonNull ImageView grid1, @NonNull ImageView grid2,
      @NonNull TextView message, @NonNull ImageView pinch1, @NonNull ImageView pinch2,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.grid1 = grid1;
    this.grid2 = grid2;
    this.message = message;
    this.pinch1 = pinch1;
    this.pinch2 = pinch2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomTutorPage1Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not resolved, so the caller must give it
    // layout params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomTutorPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of the parent. Attaching is done
    // separately below, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.zoom_tutor_page1, parent, false);
    // Passing true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomTutorPage1Binding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource ID for the error message.
    int id;
    // Any break leaves this block with id naming the lookup that failed, and control goes to the
    // throw below.
    missingId: {
      // The lookup order decides which ID is reported. If grid1 and title are both absent, only
      // grid1 is named.
      id = R.id.animation_container;
      FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.grid1;
      ImageView grid1 = ViewBindings.findChildViewById(rootView, id);
      if (grid1 == null) {
        break missingId;
      }

      id = R.id.grid2;
      ImageView grid2 = ViewBindings.findChildViewById(rootView, id);
      if (grid2 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.pinch1;
      ImageView pinch1 = ViewBindings.findChildViewById(rootView, id);
      if (pinch1 == null) {
        break missingId;
      }

      id = R.id.pinch2;
      ImageView pinch2 = ViewBindings.findChildViewById(rootView, id);
      if (pinch2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ZoomTutorPage1Binding((ConstraintLayout) rootView, animationContainer, grid1,
          grid2, message, pinch1, pinch2, title);
    }
    // Turns the numeric ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
