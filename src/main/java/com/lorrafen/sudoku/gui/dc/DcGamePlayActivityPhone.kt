/*
 * Phone variant of the DC play screen, adding nothing to DcGamePlayActivity.
 */
package com.lorrafen.sudoku.gui.dc

class DcGamePlayActivityPhone : DcGamePlayActivity()
