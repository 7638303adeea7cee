/*
 * Holds disposables in an open-addressing hash set guarded by this object's monitor, with a
 * volatile disposed flag so checks can skip the lock. add and remove work under the lock and
 * recheck the flag inside it. dispose sets the flag once, detaches the set under the lock, then
 * disposes the members outside it. After that, add disposes the new item at once and remove always
 * returns false.
 */
package app.disposables;

import app.disposal.DisposableContainer;
import app.exceptions.CompositeException;
import app.exceptions.Exceptions;
import app.util.ExceptionHelper;
import app.util.OpenHashSet;
import app.validation.ObjectHelper;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
   /**
    * Null until the first add, and set back to null by dispose.
    */
   public OpenHashSet<Disposable> disposables;
   /**
    * Read without the lock as a fast path; every write happens inside synchronized.
    */
   public volatile boolean disposed;

   /**
    * Disposes every entry even when some throw. Fatal throwables are rethrown immediately by
    * throwIfFatal, the rest are collected; a single failure is rethrown through wrapOrThrow,
    * several as one CompositeException.
    */
   public static void disposeAll(OpenHashSet set) {
      if (set != null) {
         List list = null;

         // The keys array includes empty null slots, which the instanceof test skips.
         for (Object value : set.keys) {
            if (value instanceof Disposable) {
               try {
                  ((Disposable) value).dispose();
               } catch (Throwable throwable) {
                  Exceptions.throwIfFatal(throwable);
                  if (list == null) {
                     list = new ArrayList();
                  }

                  list.add(throwable);
               }
            }
         }

         if (list != null) {
            if (list.size() == 1) {
               throw ExceptionHelper.wrapOrThrow((Throwable) list.get(0));
            } else {
               throw new CompositeException(list);
            }
         }
      }
   }

   @Override
   public boolean add(Disposable disposable) {
      ObjectHelper.requireNonNull(disposable, "disposable is null");
      // Checked again under the lock because dispose may have run between the two reads.
      if (!this.disposed) {
         synchronized (this) {
            if (!this.disposed) {
               OpenHashSet set = this.disposables;
               if (set == null) {
                  set = new OpenHashSet();
                  // start with 16 slots and a 0.75 load factor
                  int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                  set.mask = capacity - 1;
                  set.maxSize = (int) (0.75F * capacity);
                  set.keys = new Object[capacity];
                  this.disposables = set;
               }

               set.add(disposable);
               return true;
            }
         }
      }

      // Reached only once disposed: the item is released immediately and false tells the caller it
      // was not kept.
      disposable.dispose();
      return false;
   }

   @Override
   public boolean removeAndDispose(Disposable disposable) {
      // Disposes only an item this container actually held and removed.
      if (this.remove(disposable)) {
         disposable.dispose();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean remove(Disposable disposable) {
      ObjectHelper.requireNonNull(disposable, "disposables is null");
      if (this.disposed) {
         return false;
      } else {
         synchronized (this) {
            if (!this.disposed) {
               OpenHashSet set = this.disposables;
               if (set != null) {
                  Object[] array = set.keys;
                  int mask = set.mask;
                  // hash to a slot, then probe linearly until the entry or an empty slot is found
                  int index = disposable.hashCode() * -1640531527;
                  index = (index ^ index >>> 16) & mask;
                  Object o = array[index];
                  if (o != null) {
                     if (o.equals(disposable)) {
                        set.removeEntry(index, mask, array);
                        return true;
                     } else {
                        while (true) {
                           // Steps to the next slot, wrapping from the last index back to 0 via
                           // the mask; the first empty slot ends the search.
                           index = index + 1 & mask;
                           Object next;
                           if ((next = array[index]) == null) {
                              break;
                           }

                           if (next.equals(disposable)) {
                              set.removeEntry(index, mask, array);
                              return true;
                           }
                        }
                     }
                  }
               }

               // Not found, or nothing has been added yet.
               return false;
            }
         }
      }

      // Already disposed, so nothing is held.
      return false;
   }

   @Override
   public void dispose() {
      if (!this.disposed) {
         OpenHashSet disposables;
         synchronized (this) {
            if (this.disposed) {
               return;
            }

            this.disposed = true;
            disposables = this.disposables;
            this.disposables = null;
         }

         // Members are disposed after the lock is released; any later dispose call sees the flag
         // and returns without doing anything.
         disposeAll(disposables);
      }
   }
}
