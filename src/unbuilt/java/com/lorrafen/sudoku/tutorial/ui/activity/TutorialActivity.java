/*
 * Binds a tutorial controller and a tutorial view to the base activity, which obtains them through
 * the two overridden getters.
 */
package com.lorrafen.sudoku.tutorial.ui.activity;

import app.core.ui.base.activity.Controller;
import app.core.ui.base.activity.ScreenView;

import org.jetbrains.annotations.NotNull;

public class TutorialActivity extends app.core.ui.base.activity.BaseActivity {
    /**
     * Created once per activity instance; getController returns this same object on every call.
     */
    @NotNull public final Controller controller = new app.core.ui.tutorial.controller.TutorialController();
    @NotNull public final ScreenView view = new app.core.ui.tutorial.TutorialView();

    @Override // app.core.ui.base.activity.BaseActivity
    @NotNull
    public Controller getController() {
        return this.controller;
    }

    @Override // app.core.ui.base.activity.BaseActivity
    @NotNull
    public ScreenView getView() {
        return this.view;
    }
}
