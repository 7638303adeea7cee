/*
 * Holds typed references to five child views of the game target info layout, whose root is a
 * FrameLayout. inflate builds the tree and passes it to bind. bind resolves each child by id in
 * turn and throws with the resource name of the first one not found.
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

public final class GameTargetInfoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final ConstraintLayout textGroup;

  @NonNull
  public final ImageView x3Image;

  private GameTargetInfoViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView infoImage,
      @NonNull TextView infoText, @NonNull TextView infoTitle,
      @NonNull ConstraintLayout textGroup, @NonNull ImageView x3Image) {
    this.rootView = rootView;
    this.infoImage = infoImage;
    this.infoText = infoText;
    this.infoTitle = infoTitle;
    this.textGroup = textGroup;
    this.x3Image = x3Image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameTargetInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameTargetInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView attaches it when asked and throws NullPointerException
    // if parent is null.
    View root = inflater.inflate(R.layout.game_target_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameTargetInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the missing view; infoImage is
    // checked first and x3Image last.
    missingId: {
      id = R.id.infoImage;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.infoTitle;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.textGroup;
      ConstraintLayout textGroup = ViewBindings.findChildViewById(rootView, id);
      if (textGroup == null) {
        break missingId;
      }

      id = R.id.x3Image;
      ImageView x3Image = ViewBindings.findChildViewById(rootView, id);
      if (x3Image == null) {
        break missingId;
      }

      // A root that is not a FrameLayout causes a ClassCastException here.
      return new GameTargetInfoViewBinding((FrameLayout) rootView, infoImage, infoText, infoTitle,
          textGroup, x3Image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
