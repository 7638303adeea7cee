/*
 * Phone variant of the season postcard screen, adding nothing to the base behaviour.
 */
package com.lorrafen.sudoku.gui.seasons

class SeasonPostcardActivityPhone : SeasonPostcardActivity() {
}
