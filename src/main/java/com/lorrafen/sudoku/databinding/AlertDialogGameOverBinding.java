/*
 * Binds the alert_dialog_game_over layout, a FrameLayout root holding a body text, an OK button
 * and an inner ConstraintLayout. inflate creates the tree, adds it to a parent only on request,
 * and passes the root to bind. bind finds the three children by id and either returns them
 * together or throws a NullPointerException naming the first one missing.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class AlertDialogGameOverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ConstraintLayout lay;

  private AlertDialogGameOverBinding(@NonNull FrameLayout rootView, @NonNull TextView body,
      @NonNull Button btnOk, @NonNull ConstraintLayout lay) {
    this.rootView = rootView;
    this.body = body;
    this.btnOk = btnOk;
    this.lay = lay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogGameOverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogGameOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout parameters unless
    // attachToParent asks for addView.
    View root = inflater.inflate(R.layout.alert_dialog_game_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogGameOverBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that child.
    int id;
    // Checks run body, then btnOk, then lay, so that is the order in which a missing child gets
    // reported.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.lay;
      ConstraintLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; any other type throws ClassCastException at this
      // cast.
      return new AlertDialogGameOverBinding((FrameLayout) rootView, body, btnOk, lay);
    }
    // id still holds the lookup that failed, and getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
