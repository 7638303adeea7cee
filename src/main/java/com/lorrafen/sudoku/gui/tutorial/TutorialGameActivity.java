/*
 * Hosts the tutorial game screen: onCreate sets the layout, sets up the logo, and creates a
 * TutorialGameSettings marked active. Back, including the action bar's home item, either shows a
 * completion dialog that finishes the activity on dismiss when the tutorial is passed, or resets
 * the tutorial settings and opens the main screen. Both paths then mark the settings inactive.
 * findViewCached memoizes findViewById by id.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity;

import ads.AppScreen;
import app.core.sudoku.settings.prefs.AppPrefs;
import lib.games.sudoku.feature.tutorial.TutorialGameSettings;
import lib.games.sudoku.util.TextViewUtils;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TutorialGameActivity extends CoreThemeActivity {

    @Override
    @NotNull
    public AppScreen getAppScreen() {
        return AppScreen.tutorial_game;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = this.getSupportActionBar();
        // The up arrow is hidden, yet onOptionsItemSelected still routes the home item to
        // onBackPressed.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(false);
        this.setContentView(R.layout.activity_tutorial_game);
        TextView logo = (TextView) this.findViewCached(R.id.logo);

        TextViewUtils.setup(logo);
        TutorialGameSettings settings = new TutorialGameSettings(this);
        // onBackPressed reads this field, so it must be set here before any back press.
        tutorialGameSettings = settings;

        tutorialGameSettings.setActive(true);
    }

    @Override
    public void onBackPressed() {
        // A finished tutorial shows the completion dialog; otherwise tutorial settings are reset
        // and the main screen is opened.
        if (AppPrefs.isTutorialPassed()) {
            new AlertDialog.Builder(this).setMessage(R.string.tutor_complete)
                    .setOnDismissListener(dialog -> finish()).show();
        } else {
            super.onBackPressed();
            tutorialGameSettings.reset();
            getNavigator().openMainScreen(this, null);
        }

        // Runs on both branches, including while the completion dialog is still showing.
        tutorialGameSettings.setActive(false);
        // The activity closes on back, after the completion dialog is dismissed if one is shown.
        if (!AppPrefs.isTutorialPassed()) {
            this.finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public TutorialGameSettings tutorialGameSettings;
    public HashMap viewCache;

    /**
     * Lookups are keyed by the boxed id; an id that finds no view stores null, so the lookup is
     * retried on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
