/*
 * Binds toolbar_dc, whose root is itself a Toolbar, and exposes that toolbar plus an ImageView and
 * a BadgeCounter child found by ID. bind looks up the image, casts the root, then looks up the
 * BadgeCounter. The same Toolbar object ends up in both the private root field and the public
 * toolbarDc field.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.BadgeCounter;

/**
 * A view binding class for the layout toolbar_dc.xml.
 */
@SuppressWarnings("PMD")
public final class ToolbarDcBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView imgTrophyRoom;

  @NonNull
  public final Toolbar toolbarDc;

  @NonNull
  public final BadgeCounter trophyRoomAlert;

  private ToolbarDcBinding(@NonNull Toolbar rootView, @NonNull ImageView imgTrophyRoom,
      @NonNull Toolbar toolbarDc, @NonNull BadgeCounter trophyRoomAlert) {
    this.rootView = rootView;
    this.imgTrophyRoom = imgTrophyRoom;
    this.toolbarDc = toolbarDc;
    this.trophyRoomAlert = trophyRoomAlert;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarDcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_dc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarDcBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    missingId: {
      id = R.id.imgTrophyRoom;
      ImageView imgTrophyRoom = ViewBindings.findChildViewById(rootView, id);
      if (imgTrophyRoom == null) {
        break missingId;
      }

      // The root cast sits between the two lookups. A non-Toolbar root is therefore reported only
      // after imgTrophyRoom is found, and before trophyRoomAlert is checked.
      Toolbar toolbarDc = (Toolbar) rootView;

      id = R.id.trophyRoomAlert;
      // The generic lookup is cast to BadgeCounter, so a view of another class under this ID
      // throws ClassCastException and does not take the missing-ID path.
      BadgeCounter trophyRoomAlert = ViewBindings.findChildViewById(rootView, id);
      if (trophyRoomAlert == null) {
        break missingId;
      }

      return new ToolbarDcBinding((Toolbar) rootView, imgTrophyRoom, toolbarDc, trophyRoomAlert);
    }
    // id never holds a toolbar ID here, because the root is taken by cast and not looked up by ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
