/*
 * Binds the consent purpose group item layout to typed fields. inflate builds the view tree, then
 * looks up each required child by id in a fixed order. It constructs the binding only when every
 * lookup succeeds. The id variable always holds the lookup in progress, so a failure can report
 * exactly which view was absent. getRoot hands back the root for attaching.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.android.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ConsentPurposeGroupItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView chevron;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView descriptionLearnMore;
    @NonNull
    public final LinearLayout dropdownContent;
    @NonNull
    public final SwitchMaterial mainSwitch;
    @NonNull
    public final RecyclerView purposesList;
    @NonNull
    public final TextView title;

    public ConsentPurposeGroupItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView chevron, @NonNull TextView description, @NonNull TextView descriptionLearnMore, @NonNull LinearLayout dropdownContent, @NonNull SwitchMaterial mainSwitch, @NonNull RecyclerView purposesList, @NonNull TextView title) {
        this.root = root;
        this.chevron = chevron;
        this.description = description;
        this.descriptionLearnMore = descriptionLearnMore;
        this.dropdownContent = dropdownContent;
        this.mainSwitch = mainSwitch;
        this.purposesList = purposesList;
        this.title = title;
    }

    @NonNull
    public static ConsentPurposeGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so the returned view is the layout's own root rather than the
        // parent, and the caller decides when to add it. A non-null parent only supplies layout
        // parameters.
        View view = inflater.inflate(R.layout.eb_consent_purpose_group_item, parent, false);
        // id is updated before each lookup so that, on failure, it still holds the id that was not
        // found. For example, if chevron and description exist but descriptionLearnMore does not,
        // the message names descriptionLearnMore.
        int id = R.id.chevron;
        ImageView chevron = (ImageView)ViewBindings.findChildViewById(view, id);
        if (chevron != null) {
            id = R.id.description;
            TextView description = (TextView)ViewBindings.findChildViewById(view, id);
            if (description != null) {
                id = R.id.descriptionLearnMore;
                TextView descriptionLearnMore = (TextView)ViewBindings.findChildViewById(view, id);
                if (descriptionLearnMore != null) {
                    id = R.id.dropdownContent;
                    LinearLayout dropdownContent = (LinearLayout)ViewBindings.findChildViewById(view, id);
                    if (dropdownContent != null) {
                        id = R.id.dropdownContentBarrier;
                        // The barrier is checked for presence only and is not kept in the binding.
                        Barrier barrier = (Barrier)ViewBindings.findChildViewById(view, id);
                        if (barrier != null) {
                            id = R.id.mainSwitch;
                            SwitchMaterial mainSwitch = (SwitchMaterial)ViewBindings.findChildViewById(view, id);
                            if (mainSwitch != null) {
                                id = R.id.purposesList;
                                RecyclerView purposesList = (RecyclerView)ViewBindings.findChildViewById(view, id);
                                if (purposesList != null) {
                                    id = R.id.title;
                                    TextView title = (TextView)ViewBindings.findChildViewById(view, id);
                                    if (title != null) {
                                        // The inflated root is cast to ConstraintLayout, so the
                                        // layout's top element must be one.
                                        return new ConsentPurposeGroupItemBinding((ConstraintLayout)view, chevron, description, descriptionLearnMore, dropdownContent, mainSwitch, purposesList, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns the failing id into
        // its full resource name for the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
