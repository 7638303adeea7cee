/*
 * Adds nothing to HowToPlayActivity and behaves exactly like it.
 */
package com.lorrafen.sudoku.gui.howtoplay;

public class HowToPlayActivityPhone extends HowToPlayActivity {
}
