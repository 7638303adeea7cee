/*
 * Connects the default variant of the daily-challenge layout to the typed fields of
 * FragmentDcBinding. A static table gives each view id a slot number. mapBindings fills a 32-slot
 * array by walking the view tree from the root. The private constructor then passes those slots to
 * the base class in its parameter order, wrapping slot 1 in a ToolbarDcBinding. The layout
 * declares no variables, so the dirty flag only records whether a rebind is pending. invalidateAll
 * sets it, and executeBindings clears it without touching any view.
 */
package com.lorrafen.sudoku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public class FragmentDcBindingImpl extends FragmentDcBinding  {

    /**
     * Null because no layout is bound here through the included-layouts table; the toolbar binding
     * is instead built by hand from slot 1 in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot, using slots 1 to 31. Slot 0 holds the root view, which is
        // why mapBindings is asked for 32 slots. Adding a view means adding both an entry here and
        // a cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_dc, 1);
        sViewsWithIds.put(R.id.rays_and_circle, 2);
        sViewsWithIds.put(R.id.dc_blue_circle, 3);
        sViewsWithIds.put(R.id.dc_rays_circle_1, 4);
        sViewsWithIds.put(R.id.dc_rays_circle_2, 5);
        sViewsWithIds.put(R.id.dc_rays_circle_3, 6);
        sViewsWithIds.put(R.id.dc_trophy_frame_anima_cup_and_star, 7);
        sViewsWithIds.put(R.id.guideline_top, 8);
        sViewsWithIds.put(R.id.guideline_bottom, 9);
        sViewsWithIds.put(R.id.cup_date, 10);
        sViewsWithIds.put(R.id.dc_imageView, 11);
        sViewsWithIds.put(R.id.linera_l_pos, 12);
        sViewsWithIds.put(R.id.dc_sparcle_1, 13);
        sViewsWithIds.put(R.id.dc_sparcle_2, 14);
        sViewsWithIds.put(R.id.dc_sparcle_3, 15);
        sViewsWithIds.put(R.id.dc_sparcle_4, 16);
        sViewsWithIds.put(R.id.dc_sparcle_5, 17);
        sViewsWithIds.put(R.id.image_view_white_cup, 18);
        sViewsWithIds.put(R.id.dc_cup_lay, 19);
        sViewsWithIds.put(R.id.arrow_prev, 20);
        sViewsWithIds.put(R.id.arrow_next, 21);
        sViewsWithIds.put(R.id.dc_layout_slide_calendar_tablet, 22);
        sViewsWithIds.put(R.id.prevMonth, 23);
        sViewsWithIds.put(R.id.currentMonth, 24);
        sViewsWithIds.put(R.id.nextMonth, 25);
        sViewsWithIds.put(R.id.days_of_week, 26);
        sViewsWithIds.put(R.id.days_of_month, 27);
        sViewsWithIds.put(R.id.dc_play_button, 28);
        sViewsWithIds.put(R.id.dc_trophy_whcup_and_btn, 29);
        sViewsWithIds.put(R.id.dc_btn_collect, 30);
        sViewsWithIds.put(R.id.dc_you_win_parent, 31);
    }

    public FragmentDcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings stores each view found in the table in its slot. A view that is absent from
        // the inflated tree leaves its slot null, and the casts below pass that null on unchanged.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentDcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 21 comes
        // first and slot 20 second. The single null fills a parameter this layout has no view for.
        // Slot 1 is wrapped only when present, so a missing toolbar gives a null binding rather
        // than a failed bind call.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[30]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[28]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageButton) bindings[25]
            , (android.widget.ImageButton) bindings[23]
            , (android.widget.FrameLayout) bindings[2]
            , bindings[1] != null ? ToolbarDcBinding.bind((View) bindings[1]) : null
            );
        // Clears the tag on dcRoot, then stores this binding as the root's tag so it can be looked
        // up from the view. invalidateAll runs last, so the first rebind is requested only after
        // every field is set.
        this.dcRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets bit 0, the only flag used here. The lock is shared with hasPendingBindings and
        // executeBindings, and the rebind request is made after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until executeBindings resets the flags to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables in the layout, every id is answered with true and the value is
        // dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no values to write to views, so clearing the flags is the whole rebind;
        // afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x1, so a
     * newly built binding holds 1 until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
