/*
 * Collects listeners waiting for a MaxAdapter initialization result and passes the result to them
 * when onCompletion is called. Every read and write of the listener list happens under lock. A
 * listener added at the same moment as completion is therefore either reached by the notification
 * loop or, once it sees a success or failure status, called directly by addListener. After
 * completion the list is cleared. Later listeners are answered at once, but only when the stored
 * status is success or failure; for any other status they are queued again.
 */
package ads.max;

import com.applovin.mediation.adapter.MaxAdapter;

import ads.easyads.EasyAdsBase;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InitCompletionNotifier implements MaxAdapter.OnCompletionListener {
   /**
    * Raw list of pending listeners, guarded by lock and emptied after each onCompletion.
    */
   public final ArrayList listeners = new ArrayList();
   @NotNull
   public final Object lock = new Object();
   /**
    * Last reported message and status, null until onCompletion first runs; addListener reads them
    * under lock.
    */
   public volatile String message;
   public volatile MaxAdapter.InitializationStatus status;

   public InitCompletionNotifier(String name) {
   }

   public final void removeListener(@NotNull MaxAdapter.OnCompletionListener listener) {
      synchronized (this.lock) {
         this.listeners.remove(listener);
         EasyAdsBase.INSTANCE.getClass();
      }
   }

   // Registers the listener, or answers it at once when initialization has already finished.
   public final void addListener(@NotNull MaxAdapter.OnCompletionListener listener) {
      synchronized (this.lock) {
         if (this.status != MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS
               && this.status != MaxAdapter.InitializationStatus.INITIALIZED_FAILURE) {
            EasyAdsBase.INSTANCE.getClass();
            this.listeners.add(listener);
         } else {
            EasyAdsBase.INSTANCE.getClass();
            listener.onCompletion(this.status, this.message);
         }
      }
   }

   @Override
   public final void onCompletion(@NotNull MaxAdapter.InitializationStatus status, @Nullable String message) {
      synchronized (this.lock) {
         this.status = status;
         this.message = message;
         // Callbacks run while lock is held, so a slow listener delays every concurrent add,
         // remove or completion call.
         for (Object item : this.listeners) {
            MaxAdapter.OnCompletionListener listener = (MaxAdapter.OnCompletionListener)item;
            EasyAdsBase.INSTANCE.getClass();
            listener.onCompletion(this.status, this.message);
         }
         // Clearing means each queued listener is notified once; a second onCompletion only
         // reaches listeners added since.
         this.listeners.clear();
      }
   }
}
