/*
 * Binds the native_ad_full_no_text layout, which matches the full variant except that it has no
 * body-text view. Its root and seven tagged children are resolved into typed fields. inflate
 * either delegates to DataBindingUtil or inflates without a parent and then checks the root's tag
 * in bind before constructing. The constructor maps the views and requests a rebind. The only
 * mutable state is a lock-guarded dirty flag, which the rebind consumes without touching any view.
 */
package com.lorrafen.ads.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.lorrafen.sudoku.R;

public class NativeAdFullNoTextBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root. Because no body-text id is listed, the privacy icon takes slot 7 here,
     * where the full variant uses slot 8.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The guidleline and subtitle ids come from the ads module's R class; the other ids come
        // from the app's R.
        sViewsWithIds.put(com.lorrafen.ads.R.id.guidleline, 1);
        sViewsWithIds.put(R.id.native_ad_main_image, 2);
        sViewsWithIds.put(R.id.native_ad_cta, 3);
        sViewsWithIds.put(R.id.native_ad_icon_image, 4);
        sViewsWithIds.put(R.id.native_ad_title, 5);
        sViewsWithIds.put(com.lorrafen.ads.R.id.native_ad_subtitle, 6);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 7);
    }

    /**
     * Fields map to slots as follows: guidleline to 1, the main image to 2, the call-to-action to
     * 3, the icon to 4, the title to 5, the subtitle to 6, and the privacy icon to 7.
     */
    public final android.support.constraint.Guideline guidleline;
    public final android.widget.Button nativeAdCta;
    public final com.lorrafen.ads.internal.ui.view.RoundedImageView nativeAdIconImage;
    public final com.lorrafen.ads.internal.ui.view.NativeAdImageView nativeAdMainImage;
    public final android.widget.TextView nativeAdSubtitle;
    public final android.widget.TextView nativeAdTitle;
    public final com.lorrafen.ads.internal.ui.view.SquaredConstraintLayout nativeOuterView;
    public final android.widget.ImageView nativePrivacyInformationIconImage;
    /**
     * Starts as -1, meaning every bit is dirty. The constructor's invalidateAll then sets it to
     * 0x1.
     */
    private long mDirtyFlags = -1;

    public NativeAdFullNoTextBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 8 is one root plus seven ids. A view whose type differs from its field makes
        // the matching cast below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.guidleline = (android.support.constraint.Guideline) bindings[1];
        this.nativeAdCta = (android.widget.Button) bindings[3];
        this.nativeAdIconImage = (com.lorrafen.ads.internal.ui.view.RoundedImageView) bindings[4];
        this.nativeAdMainImage = (com.lorrafen.ads.internal.ui.view.NativeAdImageView) bindings[2];
        this.nativeAdSubtitle = (android.widget.TextView) bindings[6];
        this.nativeAdTitle = (android.widget.TextView) bindings[5];
        this.nativeOuterView = (com.lorrafen.ads.internal.ui.view.SquaredConstraintLayout) bindings[0];
        // Removes the layout tag from the root, so calling bind again on this view fails.
        this.nativeOuterView.setTag(null);
        this.nativePrivacyInformationIconImage = (android.widget.ImageView) bindings[7];
        // Records this binding on the root for later lookup through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is raised first so that hasPendingBindings is true while the rebind is queued.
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
        // Ignores the value and reports success for any variable id, since no variable field
        // exists.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the super call registered 0 observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags atomically under the lock. Nothing else happens, so the views
        // keep whatever the caller last set.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static NativeAdFullNoTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdFullNoTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil mapping native_ad_full_no_text to this class.
        return (NativeAdFullNoTextBinding)android.databinding.DataBindingUtil.<com.lorrafen.ads.databinding.NativeAdFullNoTextBinding>inflate(inflater, R.layout.native_ad_full_no_text, root, attachToRoot, bindingComponent);
    }
    public static NativeAdFullNoTextBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdFullNoTextBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Passing null as the parent with attachToRoot false returns the layout root itself, which
        // bind then checks.
        return bind(inflater.inflate(R.layout.native_ad_full_no_text, null, false), bindingComponent);
    }
    public static NativeAdFullNoTextBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdFullNoTextBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for a missing tag too, since "null" is then appended to the message.
        if (!"layout/native_ad_full_no_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.lorrafen.ads.databinding.NativeAdFullNoTextBinding(bindingComponent, view);
    }
}
