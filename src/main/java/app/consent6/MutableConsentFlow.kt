/*
 * A Finishable whose state is a public mutable flag, also printed by toString.
 */
package app.consent6

class MutableConsentFlow : Finishable {

  var finished = false

  override fun isFinished(): Boolean = finished

  override fun toString(): String = "MutableSplashFlowObservable(name='consentFlow', value=$finished)"
}
