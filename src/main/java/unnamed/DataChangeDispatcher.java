/*
 * Sends adapter-style change notifications to every DataObserver in Observable's mObservers list.
 * Each dispatch method walks the list from last to first, so the most recently registered observer
 * is notified first.
 */
package unnamed;

import android.database.Observable;

public final class DataChangeDispatcher extends Observable {
   public final boolean hasAnyObserver() {
      // XOR with true negates isEmpty, so this returns true when at least one observer is
      // registered.
      return this.mObservers.isEmpty() ^ true;
   }

   public final void dispatchChanged() {
      // Walking backwards keeps the loop correct if an observer unregisters itself in its
      // callback, because removing index i only shifts entries that were already visited. Every
      // registered observer must be a DataObserver, or the cast throws.
      for (int i = this.mObservers.size() - 1; i >= 0; --i) {
         ((DataObserver) this.mObservers.get(i)).onChanged();
      }

   }

   public final void dispatchItemRangeChanged(int positionStart, int itemCount) {
      for (int i = this.mObservers.size() - 1; i >= 0; --i) {
         ((DataObserver) this.mObservers.get(i)).onItemRangeChanged(positionStart, itemCount);
      }

   }

   public final void dispatchItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload) {
      for (int i = this.mObservers.size() - 1; i >= 0; --i) {
         ((DataObserver) this.mObservers.get(i)).onItemRangeChanged(positionStart, itemCount, payload);
      }

   }

   public final void dispatchItemRangeInserted(int positionStart, int itemCount) {
      for (int i = this.mObservers.size() - 1; i >= 0; --i) {
         ((DataObserver) this.mObservers.get(i)).onItemRangeInserted(positionStart, itemCount);
      }

   }

   public final void dispatchItemRangeRemoved(int positionStart, int itemCount) {
      for (int i = this.mObservers.size() - 1; i >= 0; --i) {
         ((DataObserver) this.mObservers.get(i)).onItemRangeRemoved(positionStart, itemCount);
      }

   }
}
