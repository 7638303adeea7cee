/*
 * Adapts a one-argument handler to a three-argument callback. The first argument is cast to
 * Throwable and passed on. The other two are not forwarded, though the third must still be a
 * CoroutineContext or the cast throws.
 */
package app.coroutines4;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class ExceptionHandler implements Function3 {
  public final Function1 $handler;

  public ExceptionHandler(Function1 handler) {
    this.$handler = handler;
  }

  public final Object invoke(Object cause, Object value, Object context) {
    Throwable error = (Throwable)cause;
    CoroutineContext coroutineContext = (CoroutineContext)context;
    this.$handler.invoke(error);
    return Unit.INSTANCE;
  }
}
