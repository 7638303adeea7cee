/*
 * Shows the tutorial by placing a HowToPlayFragment in the container view, configured by a
 * firstStart flag read from the launching intent. Back presses, including the toolbar's home
 * button, go to the fragment first. They reach the default back handling only when the fragment
 * does not consume them.
 */
package com.lorrafen.sudoku.gui.howtoplay;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zendesk.sdk.R;

import lib.common.game.databinding.HowToPlayBinding;
import lib.common.game.ui.base.BaseTutorialActivity;
import lib.common.game.ui.tutorial.HowToPlayFragment;
import lib.common.game.analytics.ScreenName;

public class HowToPlayActivity extends BaseTutorialActivity {

    @Override
    public ScreenName getScreenName() {
        return ScreenName.tutorial;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // A fragment of another type, or no fragment at all, falls straight through to the default
        // back behaviour.
        if(fragment instanceof HowToPlayFragment) {
            if(((HowToPlayFragment)fragment).handleBackPress()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HowToPlayBinding binding = DataBindingUtil.setContentView(this, com.lorrafen.sudoku.android.R.layout.activity_how_to_play);

        boolean firstStart = false;
        // Without extras, or without the key, firstStart stays false.
        if(getIntent().getExtras() != null)
            firstStart = getIntent().getExtras().getBoolean("firstStart", false);

        // On recreation the FragmentManager restores the earlier fragment, so committing a new one
        // would replace it and discard its state.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            HowToPlayFragment hpf = HowToPlayFragment.newInstance(firstStart);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, hpf);
            ft.commit();
        }

        // firstStart is passed negated, so the toolbar's flag is true only for a normal, non-first
        // start.
        setupToolbar(binding.toolbar, !firstStart);

        ActionBar ab = getSupportActionBar();
        if(ab != null) ab.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // Routing home through onBackPressed lets the fragment intercept it the same way as
            // the back key.
            onBackPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }
}
