/*
 * Returns the wrapped fragment itself, typed only as Any, on each call.
 */
package app.consent.browser

class FragmentSelfProvider(val fragment: ConsentBrowserFragment) :
    Function0<Any> {
    override fun invoke(): Any = fragment
}
