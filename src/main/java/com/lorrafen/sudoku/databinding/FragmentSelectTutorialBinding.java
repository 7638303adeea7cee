/*
 * Binds the fragment_select_tutorial layout: two TextViews found by id under a FrameLayout root.
 * inflate creates the tree and passes its root to bind, which either returns a fully filled
 * binding or throws.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class FragmentSelectTutorialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rulesClassic;

  @NonNull
  public final TextView rulesKiller;

  /**
   * Called only from bind, after both lookups have returned views.
   */
  private FragmentSelectTutorialBinding(@NonNull FrameLayout rootView, @NonNull TextView rulesClassic,
      @NonNull TextView rulesKiller) {
    this.rootView = rootView;
    this.rulesClassic = rulesClassic;
    this.rulesKiller = rulesKiller;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below. The parent passed here only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_select_tutorial, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectTutorialBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // If rulesClassic is missing, the break leaves id as R.id.rulesClassic and rulesKiller is
    // never searched.
    missingId: {
      id = R.id.rulesClassic;
      TextView rulesClassic = ViewBindings.findChildViewById(rootView, id);
      if (rulesClassic == null) {
        break missingId;
      }

      id = R.id.rulesKiller;
      TextView rulesKiller = ViewBindings.findChildViewById(rootView, id);
      if (rulesKiller == null) {
        break missingId;
      }

      // The root cast to FrameLayout comes last, after both lookups. A root of another type fails
      // here with ClassCastException.
      return new FragmentSelectTutorialBinding((FrameLayout) rootView, rulesClassic, rulesKiller);
    }
    // Reached only by a break. The resource name of the failed id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
