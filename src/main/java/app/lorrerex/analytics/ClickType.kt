/*
 * Marks whether a full-banner overlay is a stop click or a delay click.
 */
package app.lorrerex.analytics

sealed class ClickType {
    data object StopClick : ClickType()
    data object DelayClick : ClickType()
}
