/*
 * Wraps the fragment_mini_game layout: a ConstraintLayout root holding a close image and a web
 * view, both exposed as final typed fields. Construction is private, so instances come only from
 * bind, which the inflate overloads call after inflating. bind throws rather than return a binding
 * with either view absent.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class FragmentMiniGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeAction;

  @NonNull
  public final WebView webview;

  private FragmentMiniGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeAction, @NonNull WebView webview) {
    this.rootView = rootView;
    this.closeAction = closeAction;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root itself comes back; addView below attaches it when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mini_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniGameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.closeAction;
      ImageView closeAction = ViewBindings.findChildViewById(rootView, id);
      if (closeAction == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentMiniGameBinding((ConstraintLayout) rootView, closeAction, webview);
    }
    // The message names the failed id, e.g. com.lorrafen.sudoku:id/webview when only the web view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
