/*
 * Holds one shared composable lambda instance, not tracked, whose body is
 * BundleOrComposableFunction(1).
 */
package app.playable

import adapters.BundleOrComposableFunction
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

public object PlayableComposables {
  val composableContent: ComposableLambda = composableLambdaInstance(2137209307, false,
      BundleOrComposableFunction(1))
}
