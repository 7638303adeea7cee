/*
 * Wraps the number-button strip layout, R.layout.control_panel_num_buttons: it inflates it, finds
 * the sixteen number buttons by ID and exposes them as fields. Unlike the larger control panel
 * binding, every button here is required, so bind either returns a fully populated instance or
 * throws. The inflate overloads go through bind, and bind calls the private constructor.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.BoardNumButton;

/**
 * Each field holds a view found under the root LinearLayout, and bind has checked that it is
 * non-null.
 */
public final class ControlPanelNumButtonsBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top-level element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout buttons;

  /**
   * All sixteen buttons are required. The layout has to contain num_1 to num_16 or binding fails.
   */
  @NonNull
  public final BoardNumButton num1;

  @NonNull
  public final BoardNumButton num10;

  @NonNull
  public final BoardNumButton num11;

  @NonNull
  public final BoardNumButton num12;

  @NonNull
  public final BoardNumButton num13;

  @NonNull
  public final BoardNumButton num14;

  @NonNull
  public final BoardNumButton num15;

  @NonNull
  public final BoardNumButton num16;

  @NonNull
  public final BoardNumButton num2;

  @NonNull
  public final BoardNumButton num3;

  @NonNull
  public final BoardNumButton num4;

  @NonNull
  public final BoardNumButton num5;

  @NonNull
  public final BoardNumButton num6;

  @NonNull
  public final BoardNumButton num7;

  @NonNull
  public final BoardNumButton num8;

  @NonNull
  public final BoardNumButton num9;

  /**
   * The parameters follow the string order of the names (num1, num10 to num16, then num2 to num9).
   * Every parameter after buttons is a BoardNumButton, so putting two in the wrong order still
   * compiles and swaps the buttons.
   */
  private ControlPanelNumButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttons, @NonNull BoardNumButton num1, @NonNull BoardNumButton num10,
      @NonNull BoardNumButton num11, @NonNull BoardNumButton num12, @NonNull BoardNumButton num13,
      @NonNull BoardNumButton num14, @NonNull BoardNumButton num15, @NonNull BoardNumButton num16,
      @NonNull BoardNumButton num2, @NonNull BoardNumButton num3, @NonNull BoardNumButton num4,
      @NonNull BoardNumButton num5, @NonNull BoardNumButton num6, @NonNull BoardNumButton num7,
      @NonNull BoardNumButton num8, @NonNull BoardNumButton num9) {
    this.rootView = rootView;
    this.buttons = buttons;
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
  }

  /**
   * This returns the same LinearLayout that the buttons field holds.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without a parent, so the caller must add it to a container.
   */
  @NonNull
  public static ControlPanelNumButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlPanelNumButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, and attaching is done
    // below.
    View root = inflater.inflate(R.layout.control_panel_num_buttons, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This throws NullPointerException naming the first missing button in check order.
   */
  @NonNull
  public static ControlPanelNumButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing-ID check.
      LinearLayout buttons = (LinearLayout) rootView;

      // The checks follow the string order, so num_10 is checked before num_2. If both are
      // missing, the message names num_10.
      id = R.id.num_1;
      BoardNumButton num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num_10;
      BoardNumButton num10 = ViewBindings.findChildViewById(rootView, id);
      if (num10 == null) {
        break missingId;
      }

      id = R.id.num_11;
      BoardNumButton num11 = ViewBindings.findChildViewById(rootView, id);
      if (num11 == null) {
        break missingId;
      }

      id = R.id.num_12;
      BoardNumButton num12 = ViewBindings.findChildViewById(rootView, id);
      if (num12 == null) {
        break missingId;
      }

      id = R.id.num_13;
      BoardNumButton num13 = ViewBindings.findChildViewById(rootView, id);
      if (num13 == null) {
        break missingId;
      }

      id = R.id.num_14;
      BoardNumButton num14 = ViewBindings.findChildViewById(rootView, id);
      if (num14 == null) {
        break missingId;
      }

      id = R.id.num_15;
      BoardNumButton num15 = ViewBindings.findChildViewById(rootView, id);
      if (num15 == null) {
        break missingId;
      }

      id = R.id.num_16;
      BoardNumButton num16 = ViewBindings.findChildViewById(rootView, id);
      if (num16 == null) {
        break missingId;
      }

      id = R.id.num_2;
      BoardNumButton num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num_3;
      BoardNumButton num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num_4;
      BoardNumButton num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num_5;
      BoardNumButton num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num_6;
      BoardNumButton num6 = ViewBindings.findChildViewById(rootView, id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num_7;
      BoardNumButton num7 = ViewBindings.findChildViewById(rootView, id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.num_8;
      BoardNumButton num8 = ViewBindings.findChildViewById(rootView, id);
      if (num8 == null) {
        break missingId;
      }

      id = R.id.num_9;
      BoardNumButton num9 = ViewBindings.findChildViewById(rootView, id);
      if (num9 == null) {
        break missingId;
      }

      // Execution reaches here only after all sixteen buttons were found. This return is the only
      // way out of the labeled block that skips the throw below.
      return new ControlPanelNumButtonsBinding((LinearLayout) rootView, buttons, num1, num10, num11,
          num12, num13, num14, num15, num16, num2, num3, num4, num5, num6, num7, num8, num9);
    }
    // id still holds the ID of the lookup that failed, which getResourceName turns into its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
