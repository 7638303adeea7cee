/*
 * Gives typed access to the children of the zoom_tutor_page2 layout: an animation container, a
 * ZoomedCellView, a grid image, a pointer-finger image, a title and a message. inflate loads the
 * layout, optionally attaches it, and hands the root to bind. bind looks up six required children
 * by ID and passes them to the private constructor. The first missing child produces a
 * NullPointerException naming its resource.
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
import com.lorrafen.sudoku.gui.widgets.zoom.ZoomedCellView;

public final class ZoomTutorPage2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationContainer;

  @NonNull
  public final ZoomedCellView cellView;

  @NonNull
  public final ImageView gridPage2;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView pointerFinger;

  @NonNull
  public final TextView title;

  private ZoomTutorPage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationContainer, @NonNull ZoomedCellView cellView,
      @NonNull ImageView gridPage2, @NonNull TextView message, @NonNull ImageView pointerFinger,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.cellView = cellView;
    this.gridPage2 = gridPage2;
    this.message = message;
    this.pointerFinger = pointerFinger;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomTutorPage2Binding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and its layout_ attributes have no container to resolve against
    // until the caller adds it with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomTutorPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not the parent; attaching happens on the next
    // lines.
    View root = inflater.inflate(R.layout.zoom_tutor_page2, parent, false);
    // A caller passing true must also pass a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomTutorPage2Binding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource ID for the error message.
    int id;
    // A break leaves this block with id holding the failed lookup, skipping the return and
    // reaching the throw.
    missingId: {
      // The lookups run in this order, so when several children are missing the earliest one, such
      // as animation_container before title, is reported.
      id = R.id.animation_container;
      FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.cell_view;
      ZoomedCellView cellView = ViewBindings.findChildViewById(rootView, id);
      if (cellView == null) {
        break missingId;
      }

      id = R.id.grid_page2;
      ImageView gridPage2 = ViewBindings.findChildViewById(rootView, id);
      if (gridPage2 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.pointer_finger;
      ImageView pointerFinger = ViewBindings.findChildViewById(rootView, id);
      if (pointerFinger == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ZoomTutorPage2Binding((ConstraintLayout) rootView, animationContainer, cellView,
          gridPage2, message, pointerFinger, title);
    }
    // Converts the numeric ID to its package:type/entry name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
