package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.gameplay.GameTargetInfoView;
import com.lorrafen.sudoku.gui.milestone.MilestoneView;
import com.lorrafen.sudoku.gui.widgets.ControlPanelView;
import com.lorrafen.sudoku.gui.widgets.HighlightOverlayView;
import com.lorrafen.sudoku.gui.widgets.SelectedCellColorView;
import com.lorrafen.sudoku.gui.widgets.SquareImageView;
import com.lorrafen.sudoku.gui.widgets.SudokuBoardView;
import com.lorrafen.sudoku.gui.widgets.zoom.SudokuZoomLayout;
import com.lorrafen.sudoku.gui.widgets.zoom.ZoomedCellView;
import settings.GameSettings;
import ud.GameViewModel;

/** Data-binding base for activity_game_play. */
public abstract class ActivityGamePlayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adaptiveTutorialHandHint;

  @NonNull
  public final TextView adaptiveTutorialHint;

  @NonNull
  public final HighlightOverlayView adaptiveTutorialHintOverlay;

  @NonNull
  public final AppCompatButton autoCompleteButton;

  @NonNull
  public final FrameLayout bannerPlaceholder;

  @NonNull
  public final ControlPanelView controlPanel;

  @NonNull
  public final GameInfoPanelBinding gameInfoPanel;

  @NonNull
  public final FrameLayout gameInfoPanelFrame;

  @NonNull
  public final GameTargetInfoView gameTargetInfo;

  @NonNull
  public final ConstraintLayout infoAndBoard;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final FrameLayout messageClickLay;

  @NonNull
  public final FrameLayout messageWrapper;

  @NonNull
  public final MilestoneView milestone;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final FrameLayout overlayBoardFrame;

  @NonNull
  public final SquareImageView overlayIcon;

  @NonNull
  public final SelectedCellColorView selectedCellColor;

  @NonNull
  public final View shadowBottom;

  @NonNull
  public final View shadowLeft;

  @NonNull
  public final View shadowRight;

  @NonNull
  public final View shadowTop;

  @NonNull
  public final SudokuBoardView sudokuBoard;

  @NonNull
  public final ConstraintLayout sudokuBoardFrame;

  @NonNull
  public final ToolbarMainBinding toolbar;

  @NonNull
  public final FrameLayout toolbarFrame;

  @NonNull
  public final SudokuZoomLayout zoomLayout;

  @NonNull
  public final ZoomedCellView zoomedCellView;

  @Bindable
  protected GameSettings mSettings;

  @Bindable
  protected GameViewModel mViewModel;

  public ActivityGamePlayBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView adaptiveTutorialHandHint, TextView adaptiveTutorialHint, HighlightOverlayView adaptiveTutorialHintOverlay, AppCompatButton autoCompleteButton, FrameLayout bannerPlaceholder, ControlPanelView controlPanel, GameInfoPanelBinding gameInfoPanel, FrameLayout gameInfoPanelFrame, GameTargetInfoView gameTargetInfo, ConstraintLayout infoAndBoard, AppCompatTextView message, FrameLayout messageClickLay, FrameLayout messageWrapper, MilestoneView milestone, FrameLayout overlay, FrameLayout overlayBoardFrame, SquareImageView overlayIcon, SelectedCellColorView selectedCellColor, View shadowBottom, View shadowLeft, View shadowRight, View shadowTop, SudokuBoardView sudokuBoard, ConstraintLayout sudokuBoardFrame, ToolbarMainBinding toolbar, FrameLayout toolbarFrame, SudokuZoomLayout zoomLayout, ZoomedCellView zoomedCellView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adaptiveTutorialHandHint = adaptiveTutorialHandHint;
    this.adaptiveTutorialHint = adaptiveTutorialHint;
    this.adaptiveTutorialHintOverlay = adaptiveTutorialHintOverlay;
    this.autoCompleteButton = autoCompleteButton;
    this.bannerPlaceholder = bannerPlaceholder;
    this.controlPanel = controlPanel;
    this.gameInfoPanel = gameInfoPanel;
    this.gameInfoPanelFrame = gameInfoPanelFrame;
    this.gameTargetInfo = gameTargetInfo;
    this.infoAndBoard = infoAndBoard;
    this.message = message;
    this.messageClickLay = messageClickLay;
    this.messageWrapper = messageWrapper;
    this.milestone = milestone;
    this.overlay = overlay;
    this.overlayBoardFrame = overlayBoardFrame;
    this.overlayIcon = overlayIcon;
    this.selectedCellColor = selectedCellColor;
    this.shadowBottom = shadowBottom;
    this.shadowLeft = shadowLeft;
    this.shadowRight = shadowRight;
    this.shadowTop = shadowTop;
    this.sudokuBoard = sudokuBoard;
    this.sudokuBoardFrame = sudokuBoardFrame;
    this.toolbar = toolbar;
    this.toolbarFrame = toolbarFrame;
    this.zoomLayout = zoomLayout;
    this.zoomedCellView = zoomedCellView;
  }

  public abstract void setSettings(@Nullable GameSettings settings);

  @Nullable
  public GameSettings getSettings() {
    return mSettings;
  }

  public abstract void setViewModel(@Nullable GameViewModel viewModel);

  @Nullable
  public GameViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityGamePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGamePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGamePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGamePlayBinding>inflateInternal(inflater, R.layout.activity_game_play, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityGamePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityGamePlayBinding>inflateInternal(inflater, R.layout.activity_game_play, null, false, component);
  }

  public static ActivityGamePlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGamePlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGamePlayBinding)bind(component, view, R.layout.activity_game_play);
  }
}
