/*
 * Holds typed references to the fragment_game_pause layout: a ConstraintLayout root and fifteen
 * required views. These include the pause and resume cards, the difficulty, mistakes and time
 * title/message pairs, and a FrameLayout named nativeAdContainer. inflate builds the tree and
 * passes it to bind, which checks each ID in turn. On the first missing ID, bind leaves its
 * labeled block and throws a NullPointerException naming that ID. Every field is final and set
 * once in the private constructor, so a binding either has all fifteen views or is never created.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

@SuppressWarnings("unchecked")
public final class FragmentGamePauseBinding implements ViewBinding {
  /**
   * Returned by getRoot, and kept private while the child views are public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardPause;

  @NonNull
  public final ImageView cardPauseImage;

  @NonNull
  public final TextView cardPauseMessage;

  @NonNull
  public final TextView cardPauseTitle;

  @NonNull
  public final CardView cardResume;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final TextView pauseDifficultyMessage;

  @NonNull
  public final TextView pauseDifficultyTitle;

  @NonNull
  public final TextView pauseMistakesMessage;

  @NonNull
  public final TextView pauseMistakesTitle;

  @NonNull
  public final TextView pauseTimeMessage;

  @NonNull
  public final TextView pauseTimeTitle;

  @NonNull
  public final FrameLayout resume;

  @NonNull
  public final TextView textResume;

  @NonNull
  public final TextView topPause;

  /**
   * Reached only from bind, with arguments in the same order as the lookups there.
   */
  private FragmentGamePauseBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardPause,
      @NonNull ImageView cardPauseImage, @NonNull TextView cardPauseMessage,
      @NonNull TextView cardPauseTitle, @NonNull CardView cardResume,
      @NonNull FrameLayout nativeAdContainer, @NonNull TextView pauseDifficultyMessage,
      @NonNull TextView pauseDifficultyTitle, @NonNull TextView pauseMistakesMessage,
      @NonNull TextView pauseMistakesTitle, @NonNull TextView pauseTimeMessage,
      @NonNull TextView pauseTimeTitle, @NonNull FrameLayout resume, @NonNull TextView textResume,
      @NonNull TextView topPause) {
    this.rootView = rootView;
    this.cardPause = cardPause;
    this.cardPauseImage = cardPauseImage;
    this.cardPauseMessage = cardPauseMessage;
    this.cardPauseTitle = cardPauseTitle;
    this.cardResume = cardResume;
    this.nativeAdContainer = nativeAdContainer;
    this.pauseDifficultyMessage = pauseDifficultyMessage;
    this.pauseDifficultyTitle = pauseDifficultyTitle;
    this.pauseMistakesMessage = pauseMistakesMessage;
    this.pauseMistakesTitle = pauseMistakesTitle;
    this.pauseTimeMessage = pauseTimeMessage;
    this.pauseTimeTitle = pauseTimeTitle;
    this.resume = resume;
    this.textResume = textResume;
    this.topPause = topPause;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamePauseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamePauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root. A true attachToParent
    // then adds that root by hand, which throws on a null parent.
    View root = inflater.inflate(R.layout.fragment_game_pause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamePauseBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the throw below reports the view that failed.
    int id;
    // Each failed lookup breaks to the end of this block; only a full set of views reaches the
    // return.
    missingId: {
      id = R.id.cardPause;
      // Looks through rootView's children and their descendants, not rootView itself, and returns
      // null when the ID is absent.
      CardView cardPause = ViewBindings.findChildViewById(rootView, id);
      if (cardPause == null) {
        break missingId;
      }

      id = R.id.cardPauseImage;
      ImageView cardPauseImage = ViewBindings.findChildViewById(rootView, id);
      if (cardPauseImage == null) {
        break missingId;
      }

      id = R.id.cardPauseMessage;
      TextView cardPauseMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardPauseMessage == null) {
        break missingId;
      }

      id = R.id.cardPauseTitle;
      TextView cardPauseTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardPauseTitle == null) {
        break missingId;
      }

      id = R.id.cardResume;
      CardView cardResume = ViewBindings.findChildViewById(rootView, id);
      if (cardResume == null) {
        break missingId;
      }

      // A missing ad container fails the bind just as any other view would, since every lookup
      // here is required.
      id = R.id.nativeAdContainer;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.pauseDifficultyMessage;
      TextView pauseDifficultyMessage = ViewBindings.findChildViewById(rootView, id);
      if (pauseDifficultyMessage == null) {
        break missingId;
      }

      id = R.id.pauseDifficultyTitle;
      TextView pauseDifficultyTitle = ViewBindings.findChildViewById(rootView, id);
      if (pauseDifficultyTitle == null) {
        break missingId;
      }

      id = R.id.pauseMistakesMessage;
      TextView pauseMistakesMessage = ViewBindings.findChildViewById(rootView, id);
      if (pauseMistakesMessage == null) {
        break missingId;
      }

      id = R.id.pauseMistakesTitle;
      TextView pauseMistakesTitle = ViewBindings.findChildViewById(rootView, id);
      if (pauseMistakesTitle == null) {
        break missingId;
      }

      id = R.id.pauseTimeMessage;
      TextView pauseTimeMessage = ViewBindings.findChildViewById(rootView, id);
      if (pauseTimeMessage == null) {
        break missingId;
      }

      id = R.id.pauseTimeTitle;
      TextView pauseTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (pauseTimeTitle == null) {
        break missingId;
      }

      // resume is a FrameLayout looked up separately from the cardResume card.
      id = R.id.resume;
      FrameLayout resume = ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.textResume;
      TextView textResume = ViewBindings.findChildViewById(rootView, id);
      if (textResume == null) {
        break missingId;
      }

      id = R.id.topPause;
      TextView topPause = ViewBindings.findChildViewById(rootView, id);
      if (topPause == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout with another root type fails here rather
      // than in getRoot.
      return new FragmentGamePauseBinding((ConstraintLayout) rootView, cardPause, cardPauseImage,
          cardPauseMessage, cardPauseTitle, cardResume, nativeAdContainer, pauseDifficultyMessage,
          pauseDifficultyTitle, pauseMistakesMessage, pauseMistakesTitle, pauseTimeMessage,
          pauseTimeTitle, resume, textResume, topPause);
    }
    // Builds the same message as the game-over binding. For example, if topPause alone is missing,
    // the fourteen earlier lookups succeed and the message ends in id/topPause.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
