/*
 * Pushes a non-null enabled flag onto both the top and bottom content views of the owner's
 * container.
 */
package adpreferences

internal class EnabledObserver(private val owner: MelraNoFragment) : (Boolean?) -> Unit {

    override fun invoke(enabled: Boolean?) {
        owner.binding.container.topContent.isEnabled = enabled!!
        owner.binding.container.bottomContent.isEnabled = enabled
    }
}
