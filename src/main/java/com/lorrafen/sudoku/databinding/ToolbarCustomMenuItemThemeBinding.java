/*
 * Binds toolbar_custom_menu_item_theme and holds its FrameLayout root and two ImageView children,
 * customImgeTheme and themeCustomImgeBadge. inflate builds the view, and bind resolves both
 * children by ID in that order before wrapping them. A missing child stops the lookup and raises a
 * NullPointerException naming its resource.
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
 * A view binding class for the layout toolbar_custom_menu_item_theme.xml.
 */
@SuppressWarnings("PMD")
public final class ToolbarCustomMenuItemThemeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and R.id.custom_imge_theme are matched only in bind, so renaming the ID means
   * updating the lookup there.
   */
  @NonNull
  public final ImageView customImgeTheme;

  @NonNull
  public final ImageView themeCustomImgeBadge;

  private ToolbarCustomMenuItemThemeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView customImgeTheme, @NonNull ImageView themeCustomImgeBadge) {
    this.rootView = rootView;
    this.customImgeTheme = customImgeTheme;
    this.themeCustomImgeBadge = themeCustomImgeBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCustomMenuItemThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCustomMenuItemThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_custom_menu_item_theme, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException after the
    // layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCustomMenuItemThemeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    missingId: {
      id = R.id.custom_imge_theme;
      ImageView customImgeTheme = ViewBindings.findChildViewById(rootView, id);
      if (customImgeTheme == null) {
        break missingId;
      }

      id = R.id.theme_custom_imge_badge;
      ImageView themeCustomImgeBadge = ViewBindings.findChildViewById(rootView, id);
      if (themeCustomImgeBadge == null) {
        break missingId;
      }

      return new ToolbarCustomMenuItemThemeBinding((FrameLayout) rootView, customImgeTheme,
          themeCustomImgeBadge);
    }
    // For a missing badge, id holds R.id.theme_custom_imge_badge, so the message ends with that
    // ID's resource name and not the theme image's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
