/*
 * Connects a WebPage model to a layout holding a toolbar and a web view. Setting the page or
 * invalidating sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits under the object's lock and, when either bit was set, reads the page's title
 * and progress and pushes them to the toolbar and to WebViewBindingAdapter.setProgress. The
 * constructor runs invalidateAll, so the first pass binds even before any page is set.
 */
package com.lorrafen.sudoku.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import qe.WebViewBindingAdapter;
import web.WebPage;
import vc.BindingVariables;

public class ActivityWebViewBindingImpl extends ActivityWebViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // flag 0 (0x1L): webPage, flag 1 (0x2L): full rebind
    private long mDirtyFlags = -1L;

    public ActivityWebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three binding slots map to the root LinearLayout at index 0, the toolbar at 1 and
        // the web view at 2. The includes and id table are both null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.webview.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings applies values even while mWebPage
        // is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending 0x1 bit is replaced. That
                // changes nothing, because 0x2 alone already passes the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.webPage == variableId) {
            setWebPage((WebPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWebPage(@Nullable WebPage WebPage) {
        this.mWebPage = WebPage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.webPage);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor got a local field count of 0, so no observable fields are tracked
        // and no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so a setWebPage that runs during this pass
        // sets its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int webPageToolbarTitle = 0;
        int webPageProgress = 0;
        WebPage webPage = mWebPage;

        // The mask 0x3 covers both bits. After the constructor the flags are 0x2, and 0x2 & 0x3 =
        // 2, so values are read. After only setWebPage the flags are 0x1, and 1 & 3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {
                if (webPage != null) {
                    // read webPage.toolbarTitle
                    webPageToolbarTitle = webPage.getToolbarTitle();
                    // read webPage.progress
                    webPageProgress = webPage.getProgress();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null page both values stay 0 and are still applied. The title goes through
            // Toolbar.setTitle(int), the resource-id overload.
            this.toolbar.setTitle(webPageToolbarTitle);
            WebViewBindingAdapter.setProgress(this.webview, webPageProgress);
        }
    }
}
