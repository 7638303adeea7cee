/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package app.consent.sync

class UnitBooleanAction : (Boolean) -> Unit {
    override fun invoke(p: Boolean) {}
}
