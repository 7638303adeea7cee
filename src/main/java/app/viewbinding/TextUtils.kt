/*
 * True only for non-null text holding at least one character.
 */
package app.viewbinding

fun hasText(text: CharSequence?): Boolean =
    text?.isNotEmpty() == true
