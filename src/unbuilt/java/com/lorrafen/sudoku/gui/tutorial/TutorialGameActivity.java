package com.lorrafen.sudoku.gui.tutorial;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lorrafen.sudoku.android.R;

import app.core.sudoku.ViewIds;
import app.core.sudoku.data.ScreenType;
import app.core.sudoku.data.progress.UserProgress;
import app.core.sudoku.extensions.ActivityUtils;
import app.core.sudoku.extensions.TextViewUtils;
import app.core.sudoku.ui.base.BaseGameActivity;
import app.core.sudoku.ui.tutorial.CompletionMessage;
import app.core.sudoku.ui.tutorial.TutorialGameSettings;
import app.core.sudoku.ui.util.DialogHelper;
import app.core.sudoku.ui.util.Navigator;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TutorialGameActivity extends BaseGameActivity {

    @Override
    @NotNull
    public ScreenType getScreenType() {
        return ScreenType.tutorial_game;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back handling is done by onBackPressed below rather than by the base class.
        this.enableBackNavigation(false);
        this.setContentView(R.layout.activity_tutorial_game);
        TextView logo = (TextView) this.findViewCached(ViewIds.logo);

        TextViewUtils.setup(logo);
        TutorialGameSettings settings = new TutorialGameSettings(this);
        tutorialGameSettings = settings;

        // Marks the tutorial as running; onBackPressed clears this before finishing.
        tutorialGameSettings.setActive(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UserProgress userProgress = UserProgress.Companion.get();

        // A finished tutorial shows the completion dialog; otherwise tutorial settings are reset
        // and the screen from ActivityUtils.getScreen is opened.
        if (userProgress.isComplete()) {
            DialogHelper.Companion.showDialog(DialogHelper.INSTANCE, this, false, false, CompletionMessage.tutor_complete, 4, null);
        } else {
            tutorialGameSettings.reset();
            Navigator.openScreen(this, ActivityUtils.getScreen(this));
        }

        tutorialGameSettings.setActive(false);
        // The activity always closes on back, whichever branch ran.
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // The toolbar Up button behaves exactly like back.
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
     * Lazily caches view lookups by id; a null result is cached too but is looked up again on
     * every call.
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
