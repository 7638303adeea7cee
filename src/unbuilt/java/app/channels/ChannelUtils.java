/*
 * Helpers for channel-like objects: one cancels a consumer with a CancellationException, the other
 * offers an element without waiting and falls back to a blocking send. Neither keeps any state.
 */
package app.channels;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.context.EmptyContext;
import app.coroutines4.BuildersKt;
import app.coroutines4.Cancellations;

public final class ChannelUtils {
   public static final void cancelConsumer(@NotNull InterstitialControllerImpl<?> $this$cancelConsumer, @Nullable Throwable e) {
      CancellationException ce;
      // An existing CancellationException is reused as is; anything else, null included, becomes
      // the cause of a new one with a fixed message.
      if ((ce = e instanceof CancellationException ? (CancellationException)e : null) == null) {
         ce = Cancellations.create("Channel was consumed, consumer had failed", e);
      }

      $this$cancelConsumer.cancel(ce);
   }

   // falls back to a blocking send when the immediate attempt fails
   @NotNull
   public static final void processElement(@NotNull BatchSendEventControllerImpl $this$processElement, Object element) {
      // A result of type AdType2.Failed means the element was not taken; runBlocking then runs
      // CipherState, built from the controller and element, on an empty context and holds the
      // caller until it finishes.
      if ($this$processElement.trySend(element) instanceof AdType2.Failed) {
         CipherState sendBlock = new CipherState($this$processElement, element, (app.coroutines4.Continuation)null);
         BuildersKt.runBlocking(EmptyContext.INSTANCE, sendBlock);
      }

   }
}
