/*
 * Connects the tutorial screen's views to a tutorial.TutorialViewModel. Four buttons get click
 * listeners once, and their visibility follows the view model's isFirstPage and isLastPage
 * observables. Pending work is recorded as bits in mDirtyFlags, which setViewModel, invalidateAll
 * and the observable callbacks set, and executeBindings later reads and clears them under the same
 * lock to decide which views to refresh. executeBindings also registers the two observables, so
 * onFieldChange can turn their changes back into dirty bits. Clicks come back through
 * _internalCallbackOnClick with a source id from 1 to 4, which picks the view model method to
 * call.
 */
package com.lorrafen.sudoku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

import nd.TutorialClickListener;

public class FragmentTutorialBindingImpl extends FragmentTutorialBinding implements TutorialClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Gives the view pager and tab indicator fixed slots 5 and 6 in the array built by
        // mapBindings; the super call reads slots 0 to 4 for the frame, buttons and image buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.tab_indicator, 6);
    }

    /**
     * One click listener per button, each built with this binding as callback and a source id: 1
     * for prev, 2 for skip, 3 for next and 4 for done, as attached in executeBindings.
     */
    @Nullable
    private final View.OnClickListener mCallback21;
    @Nullable
    private final View.OnClickListener mCallback22;
    @Nullable
    private final View.OnClickListener mCallback19;
    @Nullable
    private final View.OnClickListener mCallback20;

    /**
     * Bits of pending work: 0x1 means isLastPage changed, 0x2 means isFirstPage changed, 0x4 means
     * the view model was replaced and 0x8 means a full rebind. It starts with every bit set, and
     * invalidateAll in the constructor narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views are collected, and the array goes to the private constructor, which casts
        // each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observables this binding watches: slot 0 is isLastPage and slot 1 is
        // isFirstPage, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.Button) bindings[4]
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.Button) bindings[2]
                , (com.google.android.material.tabs.TabLayout) bindings[6]
                , (androidx.viewpager.widget.ViewPager) bindings[5]
        );
        this.content.setTag(null);
        this.done.setTag(null);
        this.next.setTag(null);
        this.prev.setTag(null);
        this.skip.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new TutorialClickListener(this, 3);
        mCallback22 = new TutorialClickListener(this, 4);
        mCallback19 = new TutorialClickListener(this, 1);
        mCallback20 = new TutorialClickListener(this, 2);
        // Sets the full-rebind bit, so the first executeBindings attaches the click listeners and
        // sets every visibility.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted; any other id leaves the state untouched and returns
        // false.
        boolean variableSet = true;
        if (vc.BindingVariables.viewModel == variableId) {
            setViewModel((tutorial.TutorialViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable tutorial.TutorialViewModel ViewModel) {
        // Bit 0x4 makes the next executeBindings recompute both visibility pairs but not reattach
        // the listeners, because 0x4 & 0xd and 0x4 & 0xe are nonzero while 0x4 & 0x8 is zero.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(vc.BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: any narrower pending bits are replaced by 0x8,
            // which still reaches every branch of executeBindings because 0x8 is part of both 0xd
            // and 0xe.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsLastPage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelIsFirstPage((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsLastPage(androidx.databinding.ObservableBoolean ViewModelIsLastPage, int fieldId) {
        // Only a change reported as _all marks the views dirty; any other field id returns false
        // and schedules nothing.
        if (fieldId == vc.BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsFirstPage(androidx.databinding.ObservableBoolean ViewModelIsFirstPage, int fieldId) {
        // Same rule as the last-page handler, using bit 0x2.
        if (fieldId == vc.BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // ViewModel
        tutorial.TutorialViewModel ViewModel = mViewModel;


        // The view model is read once into a local; if it is null, the click is dropped and
        // nothing is called.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {



            // An id outside 1 to 4 falls through the switch with no effect.
            switch (sourceId) {
                case 4: {
                    ViewModel.onDoneClick();
                    break;
                }
                case 1: {
                    ViewModel.onPrevClick();
                    break;
                }
                case 3: {
                    ViewModel.onNextClick();
                    break;
                }
                case 2: {
                    ViewModel.onSkipClick();
                    break;
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset in one locked step, so a change that arrives while views are
        // being updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // ViewModel.isLastPage.get()
        boolean ViewModelIsLastPageGet = false;
        // ViewModel.isFirstPage
        androidx.databinding.ObservableBoolean ViewModelIsFirstPage = null;
        // ViewModel.isLastPage
        androidx.databinding.ObservableBoolean ViewModelIsLastPage = null;
        // ViewModel.isFirstPage.get()
        boolean ViewModelIsFirstPageGet = false;
        // ViewModel
        tutorial.TutorialViewModel ViewModel = mViewModel;
        // !ViewModel.isLastPage.get()
        boolean ViewModelIsLastPageGetViewModelIsLastPageGetBoolean = false;
        // !ViewModel.isFirstPage.get()
        boolean ViewModelIsFirstPageGetViewModelIsFirstPageGetBoolean = false;

        // 0xf covers every bit; when none is set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1 | 0x4 | 0x8, so the last-page flag is reread when it changed, when the
            // view model changed or when a full rebind was requested. For example, a bare
            // isFirstPage change (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.isLastPage
                        ViewModelIsLastPage = ViewModel.isLastPage;
                    }
                    // Called even when the observable is null, so slot 0 always follows the
                    // current view model.
                    updateRegistration(0, ViewModelIsLastPage);


                    // With no view model or no observable, the flag stays false, so done gets
                    // false and next gets true.
                    if (ViewModelIsLastPage != null) {
                        // read ViewModel.isLastPage.get()
                        ViewModelIsLastPageGet = ViewModelIsLastPage.get();
                    }

                    // read !ViewModel.isLastPage.get()
                    ViewModelIsLastPageGetViewModelIsLastPageGetBoolean = !ViewModelIsLastPageGet;
            }
            // 0xe = 0x2 | 0x4 | 0x8, the first-page counterpart of the block above.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.isFirstPage
                        ViewModelIsFirstPage = ViewModel.isFirstPage;
                    }
                    updateRegistration(1, ViewModelIsFirstPage);


                    // A null observable leaves the flag false, so prev gets true and skip gets
                    // false.
                    if (ViewModelIsFirstPage != null) {
                        // read ViewModel.isFirstPage.get()
                        ViewModelIsFirstPageGet = ViewModelIsFirstPage.get();
                    }

                    // read !ViewModel.isFirstPage.get()
                    ViewModelIsFirstPageGetViewModelIsFirstPageGetBoolean = !ViewModelIsFirstPageGet;
            }
        }
        // Listeners are attached only on a full rebind, since they never change after
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {



            this.done.setOnClickListener(mCallback22);
            this.next.setOnClickListener(mCallback21);
            this.prev.setOnClickListener(mCallback19);
            this.skip.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // done and next receive opposite values, so exactly one of the pair is passed
                // true.
                qe.ViewBindingAdapter.setVisible(this.done, ViewModelIsLastPageGet);
                qe.ViewBindingAdapter.setVisible(this.next, ViewModelIsLastPageGetViewModelIsLastPageGetBoolean);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // prev gets the negated first-page flag and skip gets the flag itself, the reverse
                // of the last-page pairing.
                qe.ViewBindingAdapter.setVisible(this.prev, ViewModelIsFirstPageGetViewModelIsFirstPageGetBoolean);
                qe.ViewBindingAdapter.setVisible(this.skip, ViewModelIsFirstPageGet);
        }
    }
}
