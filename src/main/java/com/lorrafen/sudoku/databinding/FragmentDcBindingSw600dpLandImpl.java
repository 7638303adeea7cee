/*
 * Connects the landscape sw600dp variant of the daily-challenge layout to FragmentDcBinding. This
 * variant drops the cup frame and the cup-and-button frame, and adds a vertical middle guideline.
 * The id table gives 28 slots beyond the root, and four constructor arguments are null. As in the
 * other variants, mapBindings fills the slots, the constructor casts them in the base class's
 * parameter order, and one dirty bit records whether a rebind is pending.
 */
package com.lorrafen.sudoku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public class FragmentDcBindingSw600dpLandImpl extends FragmentDcBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The order differs from the other variants: image_view_white_cup is slot 10 and
        // linera_l_pos is slot 11, while guideline_middle_v takes slot 19. The casts below must
        // use these numbers, not the ones from the sw600dp table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_dc, 1);
        sViewsWithIds.put(R.id.rays_and_circle, 2);
        sViewsWithIds.put(R.id.dc_blue_circle, 3);
        sViewsWithIds.put(R.id.dc_rays_circle_1, 4);
        sViewsWithIds.put(R.id.dc_rays_circle_2, 5);
        sViewsWithIds.put(R.id.dc_rays_circle_3, 6);
        sViewsWithIds.put(R.id.dc_trophy_frame_anima_cup_and_star, 7);
        sViewsWithIds.put(R.id.cup_date, 8);
        sViewsWithIds.put(R.id.dc_imageView, 9);
        sViewsWithIds.put(R.id.image_view_white_cup, 10);
        sViewsWithIds.put(R.id.linera_l_pos, 11);
        sViewsWithIds.put(R.id.dc_sparcle_1, 12);
        sViewsWithIds.put(R.id.dc_sparcle_2, 13);
        sViewsWithIds.put(R.id.dc_sparcle_3, 14);
        sViewsWithIds.put(R.id.dc_sparcle_4, 15);
        sViewsWithIds.put(R.id.dc_sparcle_5, 16);
        sViewsWithIds.put(R.id.arrow_prev, 17);
        sViewsWithIds.put(R.id.arrow_next, 18);
        sViewsWithIds.put(R.id.guideline_middle_v, 19);
        sViewsWithIds.put(R.id.dc_layout_slide_calendar_tablet, 20);
        sViewsWithIds.put(R.id.prevMonth, 21);
        sViewsWithIds.put(R.id.currentMonth, 22);
        sViewsWithIds.put(R.id.nextMonth, 23);
        sViewsWithIds.put(R.id.days_of_week, 24);
        sViewsWithIds.put(R.id.days_of_month, 25);
        sViewsWithIds.put(R.id.dc_play_button, 26);
        sViewsWithIds.put(R.id.dc_btn_collect, 27);
        sViewsWithIds.put(R.id.dc_you_win_parent, 28);
    }

    public FragmentDcBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 29 slots, which is the root plus table slots 1 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentDcBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The white cup still fills the same parameter position as in the other variants, reading
        // slot 10 here instead of 16 or 18. The guideline from slot 19 fills a position that is
        // null in the default variant. The nulls cover the cup frame, the cup-and-button frame and
        // two guidelines, which are absent here. Slot 1 becomes a ToolbarDcBinding only when
        // present.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[27]
            , null
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[26]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , null
            , (android.widget.FrameLayout) bindings[28]
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , null
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageButton) bindings[23]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.FrameLayout) bindings[2]
            , bindings[1] != null ? ToolbarDcBinding.bind((View) bindings[1]) : null
            );
        // Clears dcRoot's tag, then records this binding on root so it can be retrieved from the
        // view. invalidateAll must follow, after every field is assigned.
        this.dcRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single pending bit while holding the lock, then calls requestRebind
                // without it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any flag bit is set, which after construction lasts until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The rebind consists only of clearing the flags, because no view takes a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Begins as all ones; the constructor's invalidateAll leaves it at 1 until executeBindings
     * resets it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
