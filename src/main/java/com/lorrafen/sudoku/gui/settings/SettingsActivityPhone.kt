/*
 * Phone variant of the settings activity, with no added behavior.
 */
package com.lorrafen.sudoku.gui.settings

class SettingsActivityPhone : SettingsActivity()
