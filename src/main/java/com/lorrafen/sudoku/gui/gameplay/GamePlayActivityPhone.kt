/*
 * Phone game screen that adds nothing to GamePlayActivity.
 */
package com.lorrafen.sudoku.gui.gameplay

class GamePlayActivityPhone: GamePlayActivity()
