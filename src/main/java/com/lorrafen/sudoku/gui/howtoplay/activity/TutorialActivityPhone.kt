/*
 * Same behaviour as TutorialActivity, under a separate activity class.
 */
package com.lorrafen.sudoku.gui.howtoplay.activity

class TutorialActivityPhone : TutorialActivity()
