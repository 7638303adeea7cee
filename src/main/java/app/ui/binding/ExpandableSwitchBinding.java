/*
 * Gives typed access to an expandable row: a title, a summary, a main switch, and a details frame
 * with a second switch and a text. bind looks up each child of an already inflated view by id and
 * passes them in constructor order. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrafen.sudoku.android.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ExpandableSwitchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView summary;
    @NonNull
    public final SwitchMaterial mainSwitch;
    @NonNull
    public final FrameLayout detailsFrame;
    @NonNull
    public final SwitchMaterial detailsSwitch;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView title;

    /**
     * Argument order must match bind's lookups: chevron, summary, dropdownContent, mainSwitch,
     * detailsFrame, detailsSwitch, text, title. Several parameters share a type, so a swap would
     * still compile.
     */
    public ExpandableSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow, @NonNull TextView summary, @NonNull LinearLayout content, @NonNull SwitchMaterial mainSwitch, @NonNull FrameLayout detailsFrame, @NonNull SwitchMaterial detailsSwitch, @NonNull TextView text, @NonNull TextView title) {
        this.rootView = rootView;
        this.summary = summary;
        this.mainSwitch = mainSwitch;
        this.detailsFrame = detailsFrame;
        this.detailsSwitch = detailsSwitch;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /** Binds an inflated row: each view is its layout's child of the same id. */
    @NonNull
    public static ExpandableSwitchBinding bind(@NonNull View rootView) {
        // The root cast is evaluated first, so a root of another type throws ClassCastException
        // before any child is looked up.
        return new ExpandableSwitchBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.chevron),
                RequiredViews.find(rootView, R.id.summary),
                RequiredViews.find(rootView, R.id.dropdownContent),
                RequiredViews.find(rootView, R.id.mainSwitch),
                RequiredViews.find(rootView, R.id.detailsFrame),
                RequiredViews.find(rootView, R.id.detailsSwitch),
                RequiredViews.find(rootView, R.id.text),
                RequiredViews.find(rootView, R.id.title));
    }
}
