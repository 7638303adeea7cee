/*
 * Subclass that inherits every behaviour of WebPageActivity unchanged.
 */
package com.lorrafen.sudoku.gui.web;

public class WebPageActivityPhone
        extends WebPageActivity {
}
