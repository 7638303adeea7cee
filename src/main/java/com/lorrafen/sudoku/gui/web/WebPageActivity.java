/*
 * Activity that shows one web page in a data-bound WebView, with a toolbar whose up button acts as
 * back. The page is chosen by a value read from the launching intent. The same value picks the
 * screen reported by getAppScreen, and the binding is re-evaluated when the configuration changes.
 */
package com.lorrafen.sudoku.gui.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;

import androidx.databinding.DataBindingUtil;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.databinding.ActivityWebViewBinding;
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity;

import utils.GameIntents;

import web.WebPage;

import ads.AppScreen;

public class WebPageActivity extends CoreThemeActivity {

    private ActivityWebViewBinding mBinding;

    @Override
    public AppScreen getAppScreen() {
        // The privacy policy, terms and licenses pages map to their own screens; a missing page
        // value falls back to the parent's screen.
        final WebPage webPage = GameIntents.getWebPage(getIntent());
        if (webPage != null) {
            switch (webPage) {
                case PRIVACY_POLICY:
                    return AppScreen.privacy_policy;
                case TERMS_OF_SERVICE:
                    return AppScreen.terms_of_service;
                case LICENSES:
                    return AppScreen.licenses;
            }
        }

        return super.getAppScreen();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces every binding expression to be evaluated again for the new configuration.
        mBinding.invalidateAll();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);
        // The WebView loads without its cache, so each visit fetches the page again.
        mBinding.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        setupActionBar(mBinding.toolbar);

        // The page value may be null when the intent lacks it; it is handed to the binding
        // unchanged.
        handleIntent(getIntent());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void handleIntent(final Intent intent) {
        final WebPage webPage = GameIntents.getWebPage(intent);

        mBinding.setWebPage(webPage);
    }
}
