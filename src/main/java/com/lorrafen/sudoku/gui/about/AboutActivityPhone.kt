/*
 * Adds nothing to AboutActivity, so it behaves exactly the same.
 */
package com.lorrafen.sudoku.gui.about

class AboutActivityPhone : AboutActivity()
