/*
 * Phone variant of the season map screen, adding nothing to the base behaviour.
 */
package com.lorrafen.sudoku.gui.seasons

class SeasonMapActivityPhone : SeasonMapActivity() {
}
