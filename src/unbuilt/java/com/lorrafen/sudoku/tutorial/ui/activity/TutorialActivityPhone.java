/*
 * Adds nothing to TutorialActivity, so it uses the same controller and view.
 */
package com.lorrafen.sudoku.tutorial.ui.activity;

public final class TutorialActivityPhone extends TutorialActivity {
}
