/*
 * Hosts the tutorial level map screen with a themed toolbar and decides whether the user may leave
 * it. Leaving is allowed when the tutorial config marks the tutorial as not required or AppPrefs
 * reports it as passed; onCreate and onBackPressed apply this same test. onCreate creates the
 * TutorialGameSettings and marks the map as opened. Leaving resets progress, opens the main screen
 * and clears that mark, so it relies on onCreate having run first. Views are looked up through an
 * id cache.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity;

import ads.AppScreen;
import app.core.sudoku.data.config.TutorialConfig;
import app.core.sudoku.settings.prefs.AppPrefs;
import lib.games.sudoku.feature.tutorial.TutorialGameSettings;
import utils.ThemeUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TutorialMapActivity extends CoreThemeActivity {
    /**
     * Created lazily by findCachedView and maps view ids to the views already found.
     */
    public HashMap _$_findViewCache;
    /**
     * Assigned in onCreate. The null checks below throw a Kotlin uninitialized-property exception
     * naming this field.
     */
    public TutorialGameSettings tutorGameSettings;

    @NotNull
    @Override
    public AppScreen getAppScreen() {
        return AppScreen.tutorial_map;
    }

    @Override
    public void onBackPressed() {
        // Leaving the map is only allowed when the tutorial is optional or already passed
        if (!TutorialConfig.Companion.getInstance().isTutorialRequired() || AppPrefs.isTutorialPassed()) {
            TutorialGameSettings settings = this.tutorGameSettings;
            if (settings != null) {
                // Progress is reset before navigating, and setMapOpened(false) undoes the mark set
                // in onCreate.
                settings.resetProgress();
                getNavigator().openMain(this, null);
                TutorialGameSettings settings2 = this.tutorGameSettings;
                if (settings2 != null) {
                    settings2.setMapOpened(false);
                    finish();
                    super.onBackPressed();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tutorGameSettings");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tutorGameSettings");
            throw null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // No banner: the base shows none.
        // The close icon and the up button are shown only when the screen may be left, which
        // matches the rule in onBackPressed.
        boolean closable = true;
        setContentView(R.layout.activity_tutorial_map);
        setupActionBar((Toolbar) findCachedView(R.id.toolbar));
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        // Both colours come from theme attributes, so the toolbar follows the active theme.
        toolbar.setBackgroundColor(ThemeUtils.resolveColor(toolbar.getContext(), R.attr.seTollbarBg));
        int color = ThemeUtils.resolveColor(toolbar.getContext(), R.attr.seTollbarFg);
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
        // This is the negation of the test in onBackPressed, so the close icon and up button show
        // only when back would actually leave.
        if (TutorialConfig.Companion.getInstance().isTutorialRequired() && !AppPrefs.isTutorialPassed()) {
            closable = false;
        }
        if (closable) {
            Drawable drawable = ContextCompat.getDrawable(toolbar.getContext(), R.drawable.ic_close_white_sepia);
            if (drawable != null) {
                // The icon is tinted with the toolbar foreground colour. If the drawable cannot be
                // loaded, no icon is set.
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                toolbar.setNavigationIcon(drawable);
            }
        }
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(closable);
        }
        setTitle(getString(R.string.tutor_title));
        // A fresh settings object is created on each onCreate, and the map is marked as opened
        // right away.
        this.tutorGameSettings = new TutorialGameSettings(this);
        TutorialGameSettings settings = this.tutorGameSettings;
        if (settings != null) {
            settings.setMapOpened(true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tutorGameSettings");
            throw null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        // The toolbar's home button uses the same rule as back, so it has no effect while leaving
        // is blocked.
        if (android.R.id.home == menuItem.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Each id is normally resolved once. A null result is stored, but a cached null counts as a
     * miss, so a view that cannot be found is searched for again on every call.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
