/*
 * Wraps the control panel layout: it inflates R.layout.control_panel, finds its child views by ID,
 * and exposes them as typed fields. The two inflate overloads both end in bind, which does all the
 * lookups and builds the single instance through the private constructor. Five views are required,
 * and bind throws as soon as one of them is missing. Every other field is optional and holds null
 * when the inflated layout has no view with that ID. Once built, an instance never changes,
 * because every field is final.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.BadgeImageButton;
import com.lorrafen.sudoku.gui.widgets.BoardNumButton;
import com.lorrafen.sudoku.gui.widgets.TextImageButton;

public final class ControlPanelBinding implements ViewBinding {
  /**
   * bind casts the inflated root to this type, so the layout's top-level element has to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is null when the layout has no autoCompleteButton view, since bind never checks it.
   */
  @Nullable
  public final AppCompatButton autoCompleteButton;

  @NonNull
  public final TextImageButton buttonErase;

  @NonNull
  public final BadgeImageButton buttonHint;

  @NonNull
  public final TextImageButton buttonPencil;

  @NonNull
  public final TextImageButton buttonUndo;

  @Nullable
  public final FrameLayout buttonsContainer;

  /**
   * This is typed as a plain View, so it can bind to any view class under that ID.
   */
  @NonNull
  public final View controlsContainer;

  /**
   * There are 23 divider fields. All of them are optional and may be null independently of each
   * other.
   */
  @Nullable
  public final View divider1;

  @Nullable
  public final View divider10;

  @Nullable
  public final View divider11;

  @Nullable
  public final View divider12;

  @Nullable
  public final View divider13;

  @Nullable
  public final View divider14;

  @Nullable
  public final View divider15;

  @Nullable
  public final View divider16;

  @Nullable
  public final View divider17;

  @Nullable
  public final View divider18;

  @Nullable
  public final View divider19;

  @Nullable
  public final View divider2;

  @Nullable
  public final View divider20;

  @Nullable
  public final View divider21;

  @Nullable
  public final View divider22;

  @Nullable
  public final View divider23;

  @Nullable
  public final View divider3;

  @Nullable
  public final View divider4;

  @Nullable
  public final View divider5;

  @Nullable
  public final View divider6;

  @Nullable
  public final View divider7;

  @Nullable
  public final View divider8;

  @Nullable
  public final View divider9;

  @Nullable
  public final LinearLayout eraseUndoLay;

  /**
   * There are 16 number buttons. Any of them may be null, so code that loops over them must skip
   * the absent ones.
   */
  @Nullable
  public final BoardNumButton num1;

  @Nullable
  public final BoardNumButton num10;

  @Nullable
  public final BoardNumButton num11;

  @Nullable
  public final BoardNumButton num12;

  @Nullable
  public final BoardNumButton num13;

  @Nullable
  public final BoardNumButton num14;

  @Nullable
  public final BoardNumButton num15;

  @Nullable
  public final BoardNumButton num16;

  @Nullable
  public final BoardNumButton num2;

  @Nullable
  public final BoardNumButton num3;

  @Nullable
  public final BoardNumButton num4;

  @Nullable
  public final BoardNumButton num5;

  @Nullable
  public final BoardNumButton num6;

  @Nullable
  public final BoardNumButton num7;

  @Nullable
  public final BoardNumButton num8;

  @Nullable
  public final BoardNumButton num9;

  /**
   * These rows are optional, like the number buttons they may contain.
   */
  @Nullable
  public final LinearLayout row3;

  @Nullable
  public final LinearLayout row4;

  /**
   * The parameters follow the string order of the names, so divider2 comes after divider19 and
   * num2 after num16. Many neighbouring parameters share a type, so putting two of them in the
   * wrong order still compiles and silently swaps the views.
   */
  private ControlPanelBinding(@NonNull ConstraintLayout rootView,
      @Nullable AppCompatButton autoCompleteButton, @NonNull TextImageButton buttonErase,
      @NonNull BadgeImageButton buttonHint, @NonNull TextImageButton buttonPencil,
      @NonNull TextImageButton buttonUndo, @Nullable FrameLayout buttonsContainer,
      @NonNull View controlsContainer, @Nullable View divider1, @Nullable View divider10,
      @Nullable View divider11, @Nullable View divider12, @Nullable View divider13,
      @Nullable View divider14, @Nullable View divider15, @Nullable View divider16,
      @Nullable View divider17, @Nullable View divider18, @Nullable View divider19,
      @Nullable View divider2, @Nullable View divider20, @Nullable View divider21,
      @Nullable View divider22, @Nullable View divider23, @Nullable View divider3,
      @Nullable View divider4, @Nullable View divider5, @Nullable View divider6,
      @Nullable View divider7, @Nullable View divider8, @Nullable View divider9,
      @Nullable LinearLayout eraseUndoLay, @Nullable BoardNumButton num1,
      @Nullable BoardNumButton num10, @Nullable BoardNumButton num11,
      @Nullable BoardNumButton num12, @Nullable BoardNumButton num13,
      @Nullable BoardNumButton num14, @Nullable BoardNumButton num15,
      @Nullable BoardNumButton num16, @Nullable BoardNumButton num2, @Nullable BoardNumButton num3,
      @Nullable BoardNumButton num4, @Nullable BoardNumButton num5, @Nullable BoardNumButton num6,
      @Nullable BoardNumButton num7, @Nullable BoardNumButton num8, @Nullable BoardNumButton num9,
      @Nullable LinearLayout row3, @Nullable LinearLayout row4) {
    this.rootView = rootView;
    this.autoCompleteButton = autoCompleteButton;
    this.buttonErase = buttonErase;
    this.buttonHint = buttonHint;
    this.buttonPencil = buttonPencil;
    this.buttonUndo = buttonUndo;
    this.buttonsContainer = buttonsContainer;
    this.controlsContainer = controlsContainer;
    this.divider1 = divider1;
    this.divider10 = divider10;
    this.divider11 = divider11;
    this.divider12 = divider12;
    this.divider13 = divider13;
    this.divider14 = divider14;
    this.divider15 = divider15;
    this.divider16 = divider16;
    this.divider17 = divider17;
    this.divider18 = divider18;
    this.divider19 = divider19;
    this.divider2 = divider2;
    this.divider20 = divider20;
    this.divider21 = divider21;
    this.divider22 = divider22;
    this.divider23 = divider23;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.eraseUndoLay = eraseUndoLay;
    this.num1 = num1;
    this.num10 = num10;
    this.num11 = num11;
    this.num12 = num12;
    this.num13 = num13;
    this.num14 = num14;
    this.num15 = num15;
    this.num16 = num16;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.num8 = num8;
    this.num9 = num9;
    this.row3 = row3;
    this.row4 = row4;
  }

  /**
   * This returns the same ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed here, so the inflater has no parent to build the root's layout params
   * from. The caller then has to add the root to a container itself.
   */
  @NonNull
  public static ControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent set, the caller must pass a non-null parent.
   */
  @NonNull
  public static ControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false. The inflater can then build layout params
    // from the parent while attaching stays under the explicit check below.
    View root = inflater.inflate(R.layout.control_panel, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This throws NullPointerException naming the first required view that is missing. The required
   * checks run in this order: button_erase, button_hint, button_pencil, button_undo,
   * controlsContainer. So if both button_hint and controlsContainer are missing, the message names
   * button_hint.
   */
  @NonNull
  public static ControlPanelBinding bind(@NonNull View rootView) {
    // Only views checked for null are required; the others may be absent from the layout.
    int id;
    // A required lookup that returns null breaks out of this block with id still holding that
    // view's ID. Success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // Optional lookups like this one leave id unchanged and accept a null result.
      AppCompatButton autoCompleteButton = ViewBindings.findChildViewById(rootView,
          R.id.autoCompleteButton);

      // id is set before each required lookup, so that a failure can report which view was
      // missing.
      id = R.id.button_erase;
      TextImageButton buttonErase = ViewBindings.findChildViewById(rootView, id);
      if (buttonErase == null) {
        break missingId;
      }

      id = R.id.button_hint;
      BadgeImageButton buttonHint = ViewBindings.findChildViewById(rootView, id);
      if (buttonHint == null) {
        break missingId;
      }

      id = R.id.button_pencil;
      TextImageButton buttonPencil = ViewBindings.findChildViewById(rootView, id);
      if (buttonPencil == null) {
        break missingId;
      }

      id = R.id.button_undo;
      TextImageButton buttonUndo = ViewBindings.findChildViewById(rootView, id);
      if (buttonUndo == null) {
        break missingId;
      }

      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView,
          R.id.buttons_container);

      // This is the last required view. Every lookup after it is optional, so from here on bind
      // can no longer fail for a missing view.
      id = R.id.controlsContainer;
      View controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      // The divider lookups never stop the binding, and absent dividers simply come through as
      // null.
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider_1);

      View divider10 = ViewBindings.findChildViewById(rootView, R.id.divider_10);

      View divider11 = ViewBindings.findChildViewById(rootView, R.id.divider_11);

      View divider12 = ViewBindings.findChildViewById(rootView, R.id.divider_12);

      View divider13 = ViewBindings.findChildViewById(rootView, R.id.divider_13);

      View divider14 = ViewBindings.findChildViewById(rootView, R.id.divider_14);

      View divider15 = ViewBindings.findChildViewById(rootView, R.id.divider_15);

      View divider16 = ViewBindings.findChildViewById(rootView, R.id.divider_16);

      View divider17 = ViewBindings.findChildViewById(rootView, R.id.divider_17);

      View divider18 = ViewBindings.findChildViewById(rootView, R.id.divider_18);

      View divider19 = ViewBindings.findChildViewById(rootView, R.id.divider_19);

      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider_2);

      View divider20 = ViewBindings.findChildViewById(rootView, R.id.divider_20);

      View divider21 = ViewBindings.findChildViewById(rootView, R.id.divider_21);

      View divider22 = ViewBindings.findChildViewById(rootView, R.id.divider_22);

      View divider23 = ViewBindings.findChildViewById(rootView, R.id.divider_23);

      View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider_3);

      View divider4 = ViewBindings.findChildViewById(rootView, R.id.divider_4);

      View divider5 = ViewBindings.findChildViewById(rootView, R.id.divider_5);

      View divider6 = ViewBindings.findChildViewById(rootView, R.id.divider_6);

      View divider7 = ViewBindings.findChildViewById(rootView, R.id.divider_7);

      View divider8 = ViewBindings.findChildViewById(rootView, R.id.divider_8);

      View divider9 = ViewBindings.findChildViewById(rootView, R.id.divider_9);

      LinearLayout eraseUndoLay = ViewBindings.findChildViewById(rootView, R.id.erase_undo_lay);

      BoardNumButton num1 = ViewBindings.findChildViewById(rootView, R.id.num_1);

      BoardNumButton num10 = ViewBindings.findChildViewById(rootView, R.id.num_10);

      BoardNumButton num11 = ViewBindings.findChildViewById(rootView, R.id.num_11);

      BoardNumButton num12 = ViewBindings.findChildViewById(rootView, R.id.num_12);

      BoardNumButton num13 = ViewBindings.findChildViewById(rootView, R.id.num_13);

      BoardNumButton num14 = ViewBindings.findChildViewById(rootView, R.id.num_14);

      BoardNumButton num15 = ViewBindings.findChildViewById(rootView, R.id.num_15);

      BoardNumButton num16 = ViewBindings.findChildViewById(rootView, R.id.num_16);

      BoardNumButton num2 = ViewBindings.findChildViewById(rootView, R.id.num_2);

      BoardNumButton num3 = ViewBindings.findChildViewById(rootView, R.id.num_3);

      BoardNumButton num4 = ViewBindings.findChildViewById(rootView, R.id.num_4);

      BoardNumButton num5 = ViewBindings.findChildViewById(rootView, R.id.num_5);

      BoardNumButton num6 = ViewBindings.findChildViewById(rootView, R.id.num_6);

      BoardNumButton num7 = ViewBindings.findChildViewById(rootView, R.id.num_7);

      BoardNumButton num8 = ViewBindings.findChildViewById(rootView, R.id.num_8);

      BoardNumButton num9 = ViewBindings.findChildViewById(rootView, R.id.num_9);

      LinearLayout row3 = ViewBindings.findChildViewById(rootView, R.id.row_3);

      LinearLayout row4 = ViewBindings.findChildViewById(rootView, R.id.row_4);

      // The cast happens only after every lookup has run. A root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view error.
      return new ControlPanelBinding((ConstraintLayout) rootView, autoCompleteButton, buttonErase,
          buttonHint, buttonPencil, buttonUndo, buttonsContainer, controlsContainer, divider1,
          divider10, divider11, divider12, divider13, divider14, divider15, divider16, divider17,
          divider18, divider19, divider2, divider20, divider21, divider22, divider23, divider3,
          divider4, divider5, divider6, divider7, divider8, divider9, eraseUndoLay, num1, num10,
          num11, num12, num13, num14, num15, num16, num2, num3, num4, num5, num6, num7, num8, num9,
          row3, row4);
    }
    // getResourceName turns the numeric ID into a readable name, for example
    // com.lorrafen.sudoku:id/button_hint.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller can ever receive a binding whose required fields are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
