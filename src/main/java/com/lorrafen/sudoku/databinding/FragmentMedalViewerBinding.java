/*
 * Binds the fragment_medal_viewer layout, giving typed access to fourteen child views. These are
 * plain views for blur, flare, shadow and shine; image views for the medal, the postcard frame and
 * image, and the close icon; text views for the title, date and ok label; and three containers,
 * closeButton, icon and okButton. Either inflate overload inflates the layout and passes the root
 * to bind, which resolves every child by id in declaration order. A missing id stops the lookup at
 * once and becomes an exception naming that id, so no instance ever holds a null field.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class FragmentMedalViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * blur, flare, shadow and shine are typed only as View, so callers get no widget-specific
   * methods on them without a cast.
   */
  @NonNull
  public final View blur;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final View flare;

  @NonNull
  public final FrameLayout icon;

  @NonNull
  public final AppCompatImageView medalImage;

  /**
   * okButton is a CardView, not a Button; its label lives separately in okText.
   */
  @NonNull
  public final CardView okButton;

  @NonNull
  public final AppCompatTextView okText;

  @NonNull
  public final AppCompatImageView postcardFrame;

  @NonNull
  public final AppCompatImageView postcardImage;

  @NonNull
  public final View shadow;

  @NonNull
  public final View shine;

  @NonNull
  public final AppCompatTextView title;

  private FragmentMedalViewerBinding(@NonNull ConstraintLayout rootView, @NonNull View blur,
      @NonNull FrameLayout closeButton, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatTextView date, @NonNull View flare, @NonNull FrameLayout icon,
      @NonNull AppCompatImageView medalImage, @NonNull CardView okButton,
      @NonNull AppCompatTextView okText, @NonNull AppCompatImageView postcardFrame,
      @NonNull AppCompatImageView postcardImage, @NonNull View shadow, @NonNull View shine,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.blur = blur;
    this.closeButton = closeButton;
    this.closeIcon = closeIcon;
    this.date = date;
    this.flare = flare;
    this.icon = icon;
    this.medalImage = medalImage;
    this.okButton = okButton;
    this.okText = okText;
    this.postcardFrame = postcardFrame;
    this.postcardImage = postcardImage;
    this.shadow = shadow;
    this.shine = shine;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as ConstraintLayout, narrowing ViewBinding's View return type so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentMedalViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is inflated without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedalViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because it would otherwise return the parent; the parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_medal_viewer, parent, false);
    // attachToParent true with a null parent fails at addView, so callers who want the root
    // attached must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedalViewerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order; a layout missing both blur and title reports blur, the first
      // one tried.
      id = R.id.blur;
      View blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.closeButton;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.flare;
      View flare = ViewBindings.findChildViewById(rootView, id);
      if (flare == null) {
        break missingId;
      }

      id = R.id.icon;
      FrameLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.medalImage;
      AppCompatImageView medalImage = ViewBindings.findChildViewById(rootView, id);
      if (medalImage == null) {
        break missingId;
      }

      id = R.id.okButton;
      CardView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.okText;
      AppCompatTextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.postcardFrame;
      AppCompatImageView postcardFrame = ViewBindings.findChildViewById(rootView, id);
      if (postcardFrame == null) {
        break missingId;
      }

      id = R.id.postcardImage;
      AppCompatImageView postcardImage = ViewBindings.findChildViewById(rootView, id);
      if (postcardImage == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.shine;
      View shine = ViewBindings.findChildViewById(rootView, id);
      if (shine == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All fourteen lookups passed; the cast still requires rootView to be a ConstraintLayout, or
      // it throws ClassCastException.
      return new FragmentMedalViewerBinding((ConstraintLayout) rootView, blur, closeButton,
          closeIcon, date, flare, icon, medalImage, okButton, okText, postcardFrame, postcardImage,
          shadow, shine, title);
    }
    // getResourceName expands the failed id into its package:type/name form, such as
    // com.lorrafen.sudoku:id/shine, for the message; the NullPointerException carries no other
    // detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
