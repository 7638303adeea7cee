/*
 * Binds the seven named views of the fragment_custom_rate layout, among them the title, the
 * message and the yes and no controls, to public final fields. Both inflate overloads produce a
 * root, attached or detached, and pass it to bind. bind finds each child by id in a fixed order
 * and throws a NullPointerException naming the first one that is absent. Instances come only from
 * bind, so a returned binding always has all of its fields set.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class FragmentCustomRateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardYes;

  @NonNull
  public final ConstraintLayout lay;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button no;

  @NonNull
  public final TextView textYes;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout yes;

  private FragmentCustomRateBinding(@NonNull FrameLayout rootView, @NonNull CardView cardYes,
      @NonNull ConstraintLayout lay, @NonNull TextView message, @NonNull Button no,
      @NonNull TextView textYes, @NonNull TextView title, @NonNull FrameLayout yes) {
    this.rootView = rootView;
    this.cardYes = cardYes;
    this.lay = lay;
    this.message = message;
    this.no = no;
    this.textYes = textYes;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the parent supply the root's layout
    // params, while the returned view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_custom_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomRateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order. For example, if message is missing, cardYes and lay are found
    // first, id is left at R.id.message, and the error names that resource.
    missingId: {
      id = R.id.cardYes;
      CardView cardYes = ViewBindings.findChildViewById(rootView, id);
      if (cardYes == null) {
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

      id = R.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.textYes;
      TextView textYes = ViewBindings.findChildViewById(rootView, id);
      if (textYes == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      FrameLayout yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new FragmentCustomRateBinding((FrameLayout) rootView, cardYes, lay, message, no,
          textYes, title, yes);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
