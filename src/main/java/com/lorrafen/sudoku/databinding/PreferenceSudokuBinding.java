/*
 * Binds the preference_sudoku layout, whose children mostly use platform IDs (icon, summary,
 * title, widget_frame) and one ID from the app's own resources, icon_frame. The inflate overloads
 * create the tree and call bind, which looks up the five children in order and stores them in
 * final fields. The first missing child stops the lookup and raises a NullPointerException
 * carrying that child's resource name.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.internal.PreferenceImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class PreferenceSudokuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PreferenceImageView icon;

  @NonNull
  public final LinearLayout iconFrame;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private PreferenceSudokuBinding(@NonNull LinearLayout rootView,
                                  @NonNull PreferenceImageView icon, @NonNull LinearLayout iconFrame,
                                  @NonNull TextView summary, @NonNull TextView title,
                                  @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconFrame = iconFrame;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceSudokuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceSudokuBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the new root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.preference_sudoku, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceSudokuBinding bind(@NonNull View rootView) {
    int id;
    // break leaves this block with id naming the view that was not found, skipping the
    // constructor.
    missingId: {
      // The view found under android.R.id.icon must be a PreferenceImageView, otherwise the
      // assignment throws ClassCastException.
      id = android.R.id.icon;
      PreferenceImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      // icon_frame is the only ID taken from the app's resources, so if it is missing the message
      // names the app's package instead of android, as in android:id/icon for the icon lookup.
      id = R.id.icon_frame;
      LinearLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }
      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // Reached only when all five children exist; the root must be a LinearLayout for the cast to
      // hold.
      return new PreferenceSudokuBinding((LinearLayout) rootView, icon, iconFrame, summary, title,
              widgetFrame);
    }
    // Converts the ID into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
