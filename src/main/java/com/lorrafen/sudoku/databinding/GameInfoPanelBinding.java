/*
 * Base type for the game info panel layout. It keeps public references to fifteen views: five text
 * views, four icons, two constraint groups and four guidelines. It also offers static bind and
 * inflate factories. Each overload without a component uses DataBindingUtil.getDefaultComponent()
 * and forwards to the overload that calls ViewDataBinding.bind or inflateInternal with
 * R.layout.game_info_panel. The subclass constructor supplies every view to the constructor here.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public abstract class GameInfoPanelBinding extends ViewDataBinding {

  public static GameInfoPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameInfoPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type and is only meaningful for a view built from
    // R.layout.game_info_panel.
    return (GameInfoPanelBinding)ViewDataBinding.bind(component, view, R.layout.game_info_panel);
  }

  @NonNull
  public static GameInfoPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; the deprecated overload below does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameInfoPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (GameInfoPanelBinding)ViewDataBinding.<GameInfoPanelBinding>inflateInternal(inflater, R.layout.game_info_panel, root, attachToRoot, component);
  }

  @NonNull
  public static GameInfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameInfoPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is not attached and gets no parent layout params.
    return (GameInfoPanelBinding)ViewDataBinding.<GameInfoPanelBinding>inflateInternal(inflater, R.layout.game_info_panel, null, false, component);
  }

  /**
   * The view fields are public and final; the constructor sets them once, and callers read them
   * directly.
   */
  @NonNull
  public final TextView gameComplexity;

  @NonNull
  public final ImageView gameComplexityIcon;

  @NonNull
  public final TextView gameOverMistakes;

  @NonNull
  public final ConstraintLayout gameScore;

  @NonNull
  public final ImageView gameScoreIcon;

  @NonNull
  public final TextView gameScoreText;

  @NonNull
  public final ConstraintLayout gameTarget;

  @NonNull
  public final ImageView gameTargetIcon;

  @NonNull
  public final TextView gameTargetText;

  @NonNull
  public final TextView gameTime;

  @NonNull
  public final ImageView gameTimeIcon;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineMistakesLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineScoreRight;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observables the subclass watches.
   * Each view argument is assigned to the field of the same name.
   */
  public GameInfoPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView gameComplexity, ImageView gameComplexityIcon, TextView gameOverMistakes,
      ConstraintLayout gameScore, ImageView gameScoreIcon, TextView gameScoreText,
      ConstraintLayout gameTarget, ImageView gameTargetIcon, TextView gameTargetText,
      TextView gameTime, ImageView gameTimeIcon, Guideline guidelineLeft,
      Guideline guidelineMistakesLeft, Guideline guidelineRight, Guideline guidelineScoreRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameComplexity = gameComplexity;
    this.gameComplexityIcon = gameComplexityIcon;
    this.gameOverMistakes = gameOverMistakes;
    this.gameScore = gameScore;
    this.gameScoreIcon = gameScoreIcon;
    this.gameScoreText = gameScoreText;
    this.gameTarget = gameTarget;
    this.gameTargetIcon = gameTargetIcon;
    this.gameTargetText = gameTargetText;
    this.gameTime = gameTime;
    this.gameTimeIcon = gameTimeIcon;
    this.guidelineLeft = guidelineLeft;
    this.guidelineMistakesLeft = guidelineMistakesLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineScoreRight = guidelineScoreRight;
  }
}
