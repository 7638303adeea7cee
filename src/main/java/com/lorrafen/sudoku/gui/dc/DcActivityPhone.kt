/*
 * Phone variant of DcActivity; it adds no behaviour and inherits all tab logic.
 */
package com.lorrafen.sudoku.gui.dc

class DcActivityPhone : DcActivity()
