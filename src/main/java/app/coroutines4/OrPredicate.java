package app.coroutines4;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CopyableThreadContextElement;

import kotlin.jvm.functions.Function2;

/**
 * Fold step over a coroutine context; once the accumulator is true it stays true.
 */
public final class OrPredicate implements Function2 {
  // Folds a context: true once any element is a copyable one.
  public final Object invoke(Object accumulated, Object item) {
    boolean found = ((Boolean)accumulated).booleanValue();
    CoroutineContext.Element element = (CoroutineContext.Element)item;
    return found || element instanceof CopyableThreadContextElement;
  }
}
