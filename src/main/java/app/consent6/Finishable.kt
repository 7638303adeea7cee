/*
 * Contract for anything that can report whether it has finished.
 */
package app.consent6

interface Finishable {
  fun isFinished(): Boolean
}
