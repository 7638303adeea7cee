/*
 * Declares the data-binding base for the bottom_sheet_new_game layout. It holds references to the
 * level buttons, an ad container, an optional options root and a title, plus the NewGameViewModel
 * variable. Each inflate and bind overload goes through ViewDataBinding with this layout id and,
 * unless a component is given, DataBindingUtil's default component. Subclasses implement
 * setViewModel.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.TextImageButton;

import newgamesheet.NewGameViewModel;

public abstract class BottomSheetNewGameBinding extends ViewDataBinding {
  @NonNull
  public final TextImageButton levelCustom;

  @NonNull
  public final TextImageButton levelEasy;

  @NonNull
  public final TextImageButton levelExpert;

  @NonNull
  public final TextImageButton levelFast;

  @NonNull
  public final TextImageButton levelGiant;

  @NonNull
  public final TextImageButton levelHard;

  @NonNull
  public final TextImageButton levelMedium;

  @NonNull
  public final TextImageButton levelReset;

  @NonNull
  public final FrameLayout nativeAdContainer;

  /**
   * The only nullable view field here, so callers must check it before use. All the other views
   * are non-null.
   */
  @Nullable
  public final LinearLayout optionsRoot;

  @NonNull
  public final TextView title;

  /**
   * Not assigned in this class, so getViewModel returns null until something sets it.
   */
  @Bindable
  public NewGameViewModel mViewModel;

  public BottomSheetNewGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextImageButton levelCustom, TextImageButton levelEasy, TextImageButton levelExpert,
      TextImageButton levelFast, TextImageButton levelGiant, TextImageButton levelHard,
      TextImageButton levelMedium, TextImageButton levelReset, FrameLayout nativeAdContainer,
      LinearLayout optionsRoot, TextView title) {
    // _localFieldCount is handed to ViewDataBinding, which sizes its observable-field slots from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.levelCustom = levelCustom;
    this.levelEasy = levelEasy;
    this.levelExpert = levelExpert;
    this.levelFast = levelFast;
    this.levelGiant = levelGiant;
    this.levelHard = levelHard;
    this.levelMedium = levelMedium;
    this.levelReset = levelReset;
    this.nativeAdContainer = nativeAdContainer;
    this.optionsRoot = optionsRoot;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable NewGameViewModel viewModel);

  @Nullable
  public NewGameViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BottomSheetNewGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, or null when none was
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetNewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetNewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates bottom_sheet_new_game and returns its binding typed as this class;
    // attachToRoot is passed straight through.
    return ViewDataBinding.<BottomSheetNewGameBinding>inflateInternal(inflater, R.layout.bottom_sheet_new_game, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BottomSheetNewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with no parent and no attachment, so the root's layout parameters are not resolved
    // against any parent.
    return ViewDataBinding.<BottomSheetNewGameBinding>inflateInternal(inflater, R.layout.bottom_sheet_new_game, null, false, component);
  }

  public static BottomSheetNewGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetNewGameBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind gets the binding for this view and layout id, and the result is cast to
    // this abstract type.
    return (BottomSheetNewGameBinding)bind(component, view, R.layout.bottom_sheet_new_game);
  }
}
