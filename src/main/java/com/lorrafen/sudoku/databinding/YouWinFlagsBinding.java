/*
 * Declares typed fields for the three flag images of the you_win_flags layout and provides static
 * inflate and bind entry points for a data-binding object. The overloads without a component fill
 * in DataBindingUtil's default component and delegate to the deprecated overloads. Those hand the
 * layout ID to ViewDataBinding, which creates the concrete binding. The class is abstract, so
 * instances come only from these factories.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public abstract class YouWinFlagsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView flag1;

  @NonNull
  public final ImageView flag2;

  @NonNull
  public final ImageView flag3;

  /**
   * Passes the component, root and count of observed local fields to ViewDataBinding, then stores
   * the three views, which subclasses resolve from the inflated layout.
   */
  public YouWinFlagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flag1, ImageView flag2, ImageView flag3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flag1 = flag1;
    this.flag2 = flag2;
    this.flag3 = flag3;
  }

  @NonNull
  public static YouWinFlagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static YouWinFlagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static YouWinFlagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding are done by ViewDataBinding, keyed on R.layout.you_win_flags.
    return ViewDataBinding.<YouWinFlagsBinding>inflateInternal(inflater, R.layout.you_win_flags, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static YouWinFlagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the result is detached and the caller adds it.
    return ViewDataBinding.<YouWinFlagsBinding>inflateInternal(inflater, R.layout.you_win_flags, null, false, component);
  }

  public static YouWinFlagsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YouWinFlagsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding that ViewDataBinding produces for this layout is a
    // YouWinFlagsBinding.
    return (YouWinFlagsBinding)bind(component, view, R.layout.you_win_flags);
  }
}
