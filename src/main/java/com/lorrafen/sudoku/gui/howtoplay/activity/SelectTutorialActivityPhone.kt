/*
 * Same behaviour as SelectTutorialActivity, under a separate activity class.
 */
package com.lorrafen.sudoku.gui.howtoplay.activity

class SelectTutorialActivityPhone : SelectTutorialActivity()
