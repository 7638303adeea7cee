/*
 * Declares typed fields for the you_win_label layout: six star images, a complexity text and a
 * label text. It provides static inflate and bind entry points for a data-binding object. The
 * overloads without a component fill in DataBindingUtil's default component and forward to the
 * deprecated overloads. Those let ViewDataBinding create the concrete binding for
 * R.layout.you_win_label. The class is abstract, so callers obtain instances only through these
 * factories.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public abstract class YouWinLabelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView starWhite1;

  @NonNull
  public final ImageView starWhite2;

  @NonNull
  public final ImageView starWhite3;

  @NonNull
  public final ImageView starWhite4;

  @NonNull
  public final ImageView starWhite5;

  @NonNull
  public final ImageView starWhite6;

  @NonNull
  public final TextView valueComplexity;

  @NonNull
  public final TextView winLabel;

  /**
   * The argument order here fixes which resolved view lands in which field, and subclasses must
   * pass views in exactly this order: six stars, then valueComplexity, then winLabel.
   */
  public YouWinLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView starWhite1, ImageView starWhite2, ImageView starWhite3, ImageView starWhite4,
      ImageView starWhite5, ImageView starWhite6, TextView valueComplexity, TextView winLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.starWhite1 = starWhite1;
    this.starWhite2 = starWhite2;
    this.starWhite3 = starWhite3;
    this.starWhite4 = starWhite4;
    this.starWhite5 = starWhite5;
    this.starWhite6 = starWhite6;
    this.valueComplexity = valueComplexity;
    this.winLabel = winLabel;
  }

  @NonNull
  public static YouWinLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static YouWinLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static YouWinLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and builds the binding, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<YouWinLabelBinding>inflateInternal(inflater, R.layout.you_win_label, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static YouWinLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned view is detached.
    return ViewDataBinding.<YouWinLabelBinding>inflateInternal(inflater, R.layout.you_win_label, null, false, component);
  }

  public static YouWinLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YouWinLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding produced for this layout is a YouWinLabelBinding.
    return (YouWinLabelBinding)bind(component, view, R.layout.you_win_label);
  }
}
