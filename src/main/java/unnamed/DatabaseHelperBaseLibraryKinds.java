// Copy of library internals (ZXing RSS decoding, WorkManager receiver tracking, netty/Glide key interning, GridLayoutManager span math, AppCompat menu wrapping) split out of DatabaseHelperBase; left out of the build: only its library subclasses (GtinEncoder, ConfigurableFactory, ModuloTileMapper) use these roles.
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MenuItem;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base for several unrelated helpers. What context and task hold depends on the constructor, and
 * each method casts them to the types it expects, so a method only works on an instance built the
 * matching way. Each subclass overrides only the hooks of its own job; the others throw.
 */
public abstract class DatabaseHelperBaseLibraryKinds {
    /**
     * Set by the constructor and reused by each method as its own type: the registered receiver
     * (null when none) for registerReceiver and unregisterReceiver, the name-to-key map for
     * internName, the counter for completeTask, the sparse array for clearSparseArray, the Context
     * for wrapMenuItem.
     */
    public Object context;
    /**
     * The ContextHolder whose context registers receivers, the AtomicInteger handing out key ids,
     * the CompletionQueue that completeTask finishes, or the item-to-wrapper cache that
     * wrapMenuItem creates on first use.
     */
    public Object task;

    /**
     * Receiver-tracking form: context stays null until registerReceiver builds the receiver.
     */
    public DatabaseHelperBaseLibraryKinds(ContextHolder contextHolder) {
        this.task = contextHolder;
    }

    /**
     * RSS-decoding form: keeps the source and a decoder from the expanded RSS package built over
     * that same source.
     */
    public DatabaseHelperBaseLibraryKinds(BitSource source) {
        this.context = source;
        this.task = new com.google.zxing.oned.rss.expanded.decoders.b(source);
    }

    /**
     * Kind 4 sets up completeTask's counter and queue, kind 5 two empty SparseIntArrays, and every
     * other kind the interning map used by internName.
     */
    public DatabaseHelperBaseLibraryKinds(int kind) {
        switch (kind) {
            case 4:
                this.context = CounterFactory.newCounter(1);
                this.task = new CompletionQueue();
                return;
            case 5:
                this.context = new SparseIntArray();
                this.task = new SparseIntArray();
                return;
            default: {
                // Reading the static field makes sure the netty internal class is initialized.
                Object platformState = io.netty.util.internal.f.a;
                this.context = new ConcurrentHashMap<>();
                // Ids start at 1, so the first name interned gets id 1.
                this.task = new AtomicInteger(1);
                return;
            }
        }
    }

    /**
     * Receiver-tracking subclasses return the actions to listen for; a filter with no actions
     * makes registerReceiver register nothing.
     */
    public IntentFilter createIntentFilter() {
        throw new UnsupportedOperationException(getClass().getName() + " has no createIntentFilter");
    }

    /**
     * Builds the key for a newly seen name; internName may call it for a name whose key another
     * thread then wins with.
     */
    public InternedKey createKey(int i, String str) {
        throw new UnsupportedOperationException(getClass().getName() + " has no createKey");
    }

    public String decodeText() throws FormatException, NotFoundException {
        throw new UnsupportedOperationException(getClass().getName() + " has no decodeText");
    }

    /**
     * Span of the item at a position; countLines and leftoverWidth call it once for every position
     * before i and once for i.
     */
    public int getItemSpan(int i) {
        throw new UnsupportedOperationException(getClass().getName() + " has no getItemSpan");
    }

    public void onReset() {
        throw new UnsupportedOperationException(getClass().getName() + " has no onReset");
    }

    /**
     * Called by completeTask once the count reaches zero, after the queue is completed.
     */
    public void onStopTask() {
        throw new UnsupportedOperationException(getClass().getName() + " has no onStopTask");
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver it does not know;
     * that is swallowed so a second call does no harm, and context is cleared so the next
     * registration builds a new receiver.
     */
    public void unregisterReceiver() {
        EventBroadcastReceiver eventBroadcastReceiver = (EventBroadcastReceiver) this.context;
        if (eventBroadcastReceiver != null) {
            try {
                ((ContextHolder) this.task).context.unregisterReceiver(eventBroadcastReceiver);
            } catch (IllegalArgumentException unused) {
            }
            this.context = null;
        }
    }

    /**
     * Row of item i (counted from 0) for rows i2 units wide: items before i fill rows, a row
     * closes when its sum hits i2 exactly, and an item that overflows starts the next row. Spans
     * 2, 2, 1 with width 3 and i = 2: item 1 overflows (sum 4), so one row is closed and the sum
     * restarts at 2; item 2 (span 1) fits, giving row 1.
     */
    public int countLines(int i, int i2) {
        int itemSpan = getItemSpan(i);
        int itemSpan2 = 0;
        int i3 = 0;
        for (int i5 = 0; i5 < i; i5++) {
            int span = getItemSpan(i5);
            itemSpan2 += span;
            if (itemSpan2 == i2) {
                i3++;
                itemSpan2 = 0;
            } else if (itemSpan2 > i2) {
                i3++;
                itemSpan2 = span;
            }
        }
        // Item i does not fit in what is left of the current row, so it begins the next one.
        if (itemSpan + itemSpan2 > i2) {
            return i3 + 1;
        }
        return i3;
    }

    /**
     * Only the call that brings the count to zero completes the queue and stops the task, so that
     * happens once however many callers finish.
     */
    public void completeTask() {
        if (Priority2.counterUpdater.decrementAndGet((Priority2) this.context) == 0) {
            ((CompletionQueue) this.task).L(new ResultCallback(new ResultHolder2(2)));
            onStopTask();
        }
    }

    /**
     * Only for kind 5 instances; task is left as it was.
     */
    public void clearSparseArray() {
        ((SparseIntArray) this.context).clear();
    }

    /**
     * Unregisters first so a repeated call never leaves two registrations; the receiver is built
     * lazily, and with no actions nothing is registered and context stays null.
     */
    public void registerReceiver() {
        unregisterReceiver();
        IntentFilter createIntentFilter = createIntentFilter();
        if (createIntentFilter.countActions() != 0) {
            if (this.context == null) {
                this.context = new EventBroadcastReceiverLibraryKinds(this, 1);
            }
            ((ContextHolder) this.task).context.registerReceiver((EventBroadcastReceiver) this.context, createIntentFilter);
        }
    }

    /**
     * Column where item i starts, using the same row filling as countLines: 0 when the item fills
     * a whole row or starts a new one. Spans 2, 2, 1, width 3, i = 2: the row holds 2 after item
     * 1, and 2 + 1 fits, so item 2 starts at column 2.
     */
    public int leftoverWidth(int i, int i2) {
        int itemSpan = getItemSpan(i);
        if (itemSpan == i2) {
            return 0;
        }
        int itemSpan2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            int span = getItemSpan(i3);
            itemSpan2 += span;
            if (itemSpan2 == i2) {
                itemSpan2 = 0;
            } else if (itemSpan2 > i2) {
                itemSpan2 = span;
            }
        }
        // If item i does not fit after the items before it, it wraps and starts at column 0.
        if (itemSpan2 + itemSpan <= i2) {
            return itemSpan2;
        }
        return 0;
    }

    /**
     * Key name is the class name, "#", then the second part; String.class with "x" gives
     * "java.lang.String#x". Nulls are rejected before joining.
     */
    public InternedKey buildKey(Class cls, String str) {
        ArgChecks.checkNotNull(cls, "firstNameComponent");
        String name = cls.getName();
        ArgChecks.checkNotNull(str, "secondNameComponent");
        return internName(name + "#" + str);
    }

    /**
     * Lookup first; on a miss a key is built with the next id and offered through putIfAbsent, so
     * threads racing on one name all get the single stored key, while the loser's id is used up
     * and ids can have gaps.
     */
    public InternedKey internName(String str) {
        ArgChecks.checkNonEmpty(str, "name");
        InternedKey internedKey = (InternedKey) ((ConcurrentHashMap) this.context).get(str);
        if (internedKey != null) {
            return internedKey;
        }
        InternedKey createKey = createKey(((AtomicInteger) this.task).getAndIncrement(), str);
        InternedKey internedKey2 = (InternedKey) ((ConcurrentHashMap) this.context).putIfAbsent(str, createKey);
        return internedKey2 == null ? createKey : internedKey2;
    }

    /**
     * Items that are not CompatMenuItem come back unchanged; others get one cached wrapper each,
     * so asking twice for the same item returns the same wrapper.
     */
    public MenuItem wrapMenuItem(MenuItem item) {
        if (!(item instanceof CompatMenuItem)) {
            return item;
        }
        CompatMenuItem compatMenuItem = (CompatMenuItem) item;
        if (((CompactArrayMap) this.task) == null) {
            this.task = new CompactArrayMap();
        }
        MenuItem menuItem = (MenuItem) ((CompactArrayMap) this.task).getOrDefault(compatMenuItem, (Object) null);
        if (menuItem == null) {
            menuItem = new MenuItemWrapper((Context) this.context, compatMenuItem);
            ((CompactArrayMap) this.task).put(compatMenuItem, menuItem);
        }
        return menuItem;
    }
}
