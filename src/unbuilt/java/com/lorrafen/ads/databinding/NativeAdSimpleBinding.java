/*
 * Binds the native_ad_simple layout, exposing its ConstraintLayout root and six tagged children as
 * typed fields. The factories either inflate through DataBindingUtil, or inflate without a parent
 * and verify the root's tag in bind before construction. The constructor maps all views in one
 * pass, clears the root's tag and raises the dirty flag. With no variables or observed fields, a
 * rebind only resets that lock-guarded flag.
 */
package com.lorrafen.ads.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.lorrafen.sudoku.R;

public class NativeAdSimpleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Root in slot 0, then the call-to-action 1, the icon 2, the title 3, the subtitle 4, the body
     * text 5 and the privacy icon 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.native_ad_cta, 1);
        sViewsWithIds.put(R.id.native_ad_icon_image, 2);
        sViewsWithIds.put(R.id.native_ad_title, 3);
        // Only the subtitle id is taken from the ads module's R class; the rest come from the
        // app's R.
        sViewsWithIds.put(com.lorrafen.ads.R.id.native_ad_subtitle, 4);
        sViewsWithIds.put(R.id.native_ad_text, 5);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 6);
    }

    public final android.widget.Button nativeAdCta;
    /**
     * This layout uses a RoundedImageView for the icon and a plain ImageView for the privacy icon.
     */
    public final com.lorrafen.ads.internal.ui.view.RoundedImageView nativeAdIconImage;
    public final android.widget.TextView nativeAdSubtitle;
    public final android.widget.TextView nativeAdText;
    public final android.widget.TextView nativeAdTitle;
    public final android.support.constraint.ConstraintLayout nativeOuterView;
    public final android.widget.ImageView nativePrivacyInformationIconImage;
    /**
     * Initially all bits are set; the constructor's invalidateAll reduces the value to 0x1.
     */
    private long mDirtyFlags = -1;

    public NativeAdSimpleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 7 is one root plus six ids. A type mismatch between a layout view and its
        // field throws ClassCastException at the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.nativeAdCta = (android.widget.Button) bindings[1];
        this.nativeAdIconImage = (com.lorrafen.ads.internal.ui.view.RoundedImageView) bindings[2];
        this.nativeAdSubtitle = (android.widget.TextView) bindings[4];
        this.nativeAdText = (android.widget.TextView) bindings[5];
        this.nativeAdTitle = (android.widget.TextView) bindings[3];
        this.nativeOuterView = (android.support.constraint.ConstraintLayout) bindings[0];
        // Drops the layout tag so that bind will not accept this root a second time.
        this.nativeOuterView.setTag(null);
        this.nativePrivacyInformationIconImage = (android.widget.ImageView) bindings[6];
        // Registers this binding on the root for lookup through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set first, so the rebind is reported as pending while it waits.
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without keeping the value.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, because the field count passed to super is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags under the lock and does nothing else, so hasPendingBindings becomes
        // false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static NativeAdSimpleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdSimpleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Assumes DataBindingUtil maps native_ad_simple to this class.
        return (NativeAdSimpleBinding)android.databinding.DataBindingUtil.<com.lorrafen.ads.databinding.NativeAdSimpleBinding>inflate(inflater, R.layout.native_ad_simple, root, attachToRoot, bindingComponent);
    }
    public static NativeAdSimpleBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdSimpleBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs bind's tag check.
        return bind(inflater.inflate(R.layout.native_ad_simple, null, false), bindingComponent);
    }
    public static NativeAdSimpleBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdSimpleBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with no tag or another layout's tag throws, and the message shows what tag was
        // found.
        if (!"layout/native_ad_simple_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.lorrafen.ads.databinding.NativeAdSimpleBinding(bindingComponent, view);
    }
}
