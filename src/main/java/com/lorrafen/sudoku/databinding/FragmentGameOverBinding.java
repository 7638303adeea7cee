/*
 * Holds typed references to the fragment_game_over layout: a ConstraintLayout root and fourteen
 * required child views, from body through the restart, new-game, reward and skip-level controls to
 * title. The inflate overloads build the view tree and pass it to bind. bind looks each ID up in a
 * fixed order inside a labeled block and builds the binding only once all fourteen are found. The
 * first missing view breaks out of the block, and the ID still held in the shared local becomes
 * the name in the thrown exception.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

@SuppressWarnings("unchecked")
public final class FragmentGameOverBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView btnNewGame;

  @NonNull
  public final TextView btnRestart;

  @NonNull
  public final TextView btnRestartLevel;

  @NonNull
  public final LinearLayout btnReward;

  @NonNull
  public final LinearLayout btnSkipLevel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final ProgressBar rewardProgress;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final ImageView skipLevelRewardImage;

  @NonNull
  public final ProgressBar skipLevelRewardProgress;

  @NonNull
  public final TextView skipLevelText;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentGameOverBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull TextView btnNewGame, @NonNull TextView btnRestart, @NonNull TextView btnRestartLevel,
      @NonNull LinearLayout btnReward, @NonNull LinearLayout btnSkipLevel,
      @NonNull ConstraintLayout container, @NonNull ImageView rewardImage,
      @NonNull ProgressBar rewardProgress, @NonNull TextView rewardText,
      @NonNull ImageView skipLevelRewardImage, @NonNull ProgressBar skipLevelRewardProgress,
      @NonNull TextView skipLevelText, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.btnNewGame = btnNewGame;
    this.btnRestart = btnRestart;
    this.btnRestartLevel = btnRestartLevel;
    this.btnReward = btnReward;
    this.btnSkipLevel = btnSkipLevel;
    this.container = container;
    this.rewardImage = rewardImage;
    this.rewardProgress = rewardProgress;
    this.rewardText = rewardText;
    this.skipLevelRewardImage = skipLevelRewardImage;
    this.skipLevelRewardProgress = skipLevelRewardProgress;
    this.skipLevelText = skipLevelText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameOverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and it gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout's own root
    // rather than the parent. When attachToParent is true the root is added by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_game_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing ID throws with the view already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGameOverBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.body;
      // findChildViewById searches the children of rootView and gives null when no view carries
      // the ID.
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btnNewGame;
      TextView btnNewGame = ViewBindings.findChildViewById(rootView, id);
      if (btnNewGame == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      TextView btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btnRestartLevel;
      TextView btnRestartLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnRestartLevel == null) {
        break missingId;
      }

      id = R.id.btnReward;
      LinearLayout btnReward = ViewBindings.findChildViewById(rootView, id);
      if (btnReward == null) {
        break missingId;
      }

      id = R.id.btnSkipLevel;
      LinearLayout btnSkipLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipLevel == null) {
        break missingId;
      }

      // This ConstraintLayout is a child found by ID, separate from the root cast below.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rewardImage;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.rewardProgress;
      ProgressBar rewardProgress = ViewBindings.findChildViewById(rootView, id);
      if (rewardProgress == null) {
        break missingId;
      }

      id = R.id.rewardText;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.skipLevelRewardImage;
      ImageView skipLevelRewardImage = ViewBindings.findChildViewById(rootView, id);
      if (skipLevelRewardImage == null) {
        break missingId;
      }

      id = R.id.skipLevelRewardProgress;
      ProgressBar skipLevelRewardProgress = ViewBindings.findChildViewById(rootView, id);
      if (skipLevelRewardProgress == null) {
        break missingId;
      }

      id = R.id.skipLevelText;
      TextView skipLevelText = ViewBindings.findChildViewById(rootView, id);
      if (skipLevelText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the root of the bound view to be a ConstraintLayout.
      return new FragmentGameOverBinding((ConstraintLayout) rootView, body, btnNewGame, btnRestart,
          btnRestartLevel, btnReward, btnSkipLevel, container, rewardImage, rewardProgress,
          rewardText, skipLevelRewardImage, skipLevelRewardProgress, skipLevelText, title);
    }
    // getResourceName turns the integer ID into its package:type/entry name. If, say, btnRestart
    // is absent, the lookups stop there and the message ends with id/btnRestart, while the views
    // found before it are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
