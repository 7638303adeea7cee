/*
 * Binds toolbar_custom_menu_item_more and gives typed access to its FrameLayout root and two
 * ImageView children, the main image and an alert image. The inflate overloads build the view, and
 * every path ends in bind. bind requires both images to be present and otherwise throws with the
 * missing ID's resource name. The binding only keeps references; it sets no image or visibility
 * itself.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

/**
 * A view binding class for the layout toolbar_custom_menu_item_more.xml.
 */
@SuppressWarnings("PMD")
public final class ToolbarCustomMenuItemMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView moreCustomImageView;

  @NonNull
  public final ImageView moreCustomImageViewAlert;

  private ToolbarCustomMenuItemMoreBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView moreCustomImageView, @NonNull ImageView moreCustomImageViewAlert) {
    this.rootView = rootView;
    this.moreCustomImageView = moreCustomImageView;
    this.moreCustomImageViewAlert = moreCustomImageViewAlert;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCustomMenuItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCustomMenuItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_custom_menu_item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCustomMenuItemMoreBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    missingId: {
      id = R.id.more_custom_image_view;
      ImageView moreCustomImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreCustomImageView == null) {
        break missingId;
      }

      // This lookup is second, so when both images are missing the error reports only
      // more_custom_image_view.
      id = R.id.more_custom_image_view_alert;
      ImageView moreCustomImageViewAlert = ViewBindings.findChildViewById(rootView, id);
      if (moreCustomImageViewAlert == null) {
        break missingId;
      }

      return new ToolbarCustomMenuItemMoreBinding((FrameLayout) rootView, moreCustomImageView,
          moreCustomImageViewAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a missing child view, so
    // callers that catch by type must catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
