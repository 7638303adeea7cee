/*
 * Wraps a view tree inflated from debug_game_inter_animation_setup under a ConstraintLayout root
 * and exposes sixteen child views: two action TextViews, a divider, four RadioButtons, a
 * RadioGroup, four SeekBars and four TextViews. The inflate overloads inflate the layout and pass
 * its root to bind. bind resolves every child by id in field order and either returns a binding or
 * throws, naming the first id that was absent. Every field is final and non-null, so holders can
 * use them without checks once bind returns.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class DebugGameInterAnimationSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applyAction;

  @NonNull
  public final TextView cancelAction;

  /**
   * Declared as plain View, so only View members are reachable without a cast, and bind accepts
   * whatever view type carries R.id.divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RadioButton optBlocks;

  @NonNull
  public final RadioButton optCages;

  @NonNull
  public final RadioButton optNumbers;

  @NonNull
  public final RadioButton optOff;

  /**
   * Found by its own id like the buttons. bind does not check that the four opt buttons sit inside
   * this group, only that each id exists somewhere below the root.
   */
  @NonNull
  public final RadioGroup rgTrigger;

  @NonNull
  public final SeekBar sbAfterAnimationDelay;

  @NonNull
  public final SeekBar sbAfterNumberDelay;

  @NonNull
  public final SeekBar sbControlsHideDuration;

  @NonNull
  public final SeekBar sbDelayDuration;

  @NonNull
  public final TextView tvAfterAnimationDelay;

  @NonNull
  public final TextView tvAfterNumberDelay;

  @NonNull
  public final TextView tvControlsHideDuration;

  @NonNull
  public final TextView tvDelayDuration;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private DebugGameInterAnimationSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyAction, @NonNull TextView cancelAction, @NonNull View divider,
      @NonNull RadioButton optBlocks, @NonNull RadioButton optCages, @NonNull RadioButton optNumbers,
      @NonNull RadioButton optOff, @NonNull RadioGroup rgTrigger,
      @NonNull SeekBar sbAfterAnimationDelay, @NonNull SeekBar sbAfterNumberDelay,
      @NonNull SeekBar sbControlsHideDuration, @NonNull SeekBar sbDelayDuration,
      @NonNull TextView tvAfterAnimationDelay, @NonNull TextView tvAfterNumberDelay,
      @NonNull TextView tvControlsHideDuration, @NonNull TextView tvDelayDuration) {
    this.rootView = rootView;
    this.applyAction = applyAction;
    this.cancelAction = cancelAction;
    this.divider = divider;
    this.optBlocks = optBlocks;
    this.optCages = optCages;
    this.optNumbers = optNumbers;
    this.optOff = optOff;
    this.rgTrigger = rgTrigger;
    this.sbAfterAnimationDelay = sbAfterAnimationDelay;
    this.sbAfterNumberDelay = sbAfterNumberDelay;
    this.sbControlsHideDuration = sbControlsHideDuration;
    this.sbDelayDuration = sbDelayDuration;
    this.tvAfterAnimationDelay = tvAfterAnimationDelay;
    this.tvAfterNumberDelay = tvAfterNumberDelay;
    this.tvControlsHideDuration = tvControlsHideDuration;
    this.tvDelayDuration = tvDelayDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGameInterAnimationSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is left unattached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGameInterAnimationSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, because the addView below does the
    // attaching. That call needs a non-null parent, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.debug_game_inter_animation_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGameInterAnimationSetupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. id is written just before each
    // lookup, so after a break it holds the id of the missing view. For example, if the radio
    // group is absent but the seven views before it were found, id is R.id.rgTrigger.
    missingId: {
      id = R.id.applyAction;
      TextView applyAction = ViewBindings.findChildViewById(rootView, id);
      if (applyAction == null) {
        break missingId;
      }

      id = R.id.cancelAction;
      TextView cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.optBlocks;
      RadioButton optBlocks = ViewBindings.findChildViewById(rootView, id);
      if (optBlocks == null) {
        break missingId;
      }

      id = R.id.optCages;
      RadioButton optCages = ViewBindings.findChildViewById(rootView, id);
      if (optCages == null) {
        break missingId;
      }

      id = R.id.optNumbers;
      RadioButton optNumbers = ViewBindings.findChildViewById(rootView, id);
      if (optNumbers == null) {
        break missingId;
      }

      id = R.id.optOff;
      RadioButton optOff = ViewBindings.findChildViewById(rootView, id);
      if (optOff == null) {
        break missingId;
      }

      // A miss here skips all the seek bar and text lookups that follow, since the block is left
      // at once.
      id = R.id.rgTrigger;
      RadioGroup rgTrigger = ViewBindings.findChildViewById(rootView, id);
      if (rgTrigger == null) {
        break missingId;
      }

      id = R.id.sbAfterAnimationDelay;
      SeekBar sbAfterAnimationDelay = ViewBindings.findChildViewById(rootView, id);
      if (sbAfterAnimationDelay == null) {
        break missingId;
      }

      id = R.id.sbAfterNumberDelay;
      SeekBar sbAfterNumberDelay = ViewBindings.findChildViewById(rootView, id);
      if (sbAfterNumberDelay == null) {
        break missingId;
      }

      id = R.id.sbControlsHideDuration;
      SeekBar sbControlsHideDuration = ViewBindings.findChildViewById(rootView, id);
      if (sbControlsHideDuration == null) {
        break missingId;
      }

      id = R.id.sbDelayDuration;
      SeekBar sbDelayDuration = ViewBindings.findChildViewById(rootView, id);
      if (sbDelayDuration == null) {
        break missingId;
      }

      id = R.id.tvAfterAnimationDelay;
      TextView tvAfterAnimationDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterAnimationDelay == null) {
        break missingId;
      }

      id = R.id.tvAfterNumberDelay;
      TextView tvAfterNumberDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterNumberDelay == null) {
        break missingId;
      }

      id = R.id.tvControlsHideDuration;
      TextView tvControlsHideDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvControlsHideDuration == null) {
        break missingId;
      }

      id = R.id.tvDelayDuration;
      TextView tvDelayDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayDuration == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
      // The arguments follow the constructor's parameter order and must stay in step with it.
      return new DebugGameInterAnimationSetupBinding((ConstraintLayout) rootView, applyAction,
          cancelAction, divider, optBlocks, optCages, optNumbers, optOff, rgTrigger,
          sbAfterAnimationDelay, sbAfterNumberDelay, sbControlsHideDuration, sbDelayDuration,
          tvAfterAnimationDelay, tvAfterNumberDelay, tvControlsHideDuration, tvDelayDuration);
    }
    // Resolves the numeric id to its resource name for the message, so a missing seek bar is
    // reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
