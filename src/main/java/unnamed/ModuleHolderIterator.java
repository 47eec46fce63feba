/*
 * Wraps an iterator of map entries, whose keys are module names and whose values are
 * ReactModuleInfo, and yields one ModuleHolder per kept entry. When the feature flags report turbo
 * modules in use, turbo-module entries are passed over. One kept entry is held ahead in nextEntry.
 * hasNext and next fill it through advanceToNext only when it is empty, so calling hasNext
 * repeatedly consumes nothing. Each holder pairs the entry's info with a FieldSchema2 built from
 * the package, the entry key and the React context.
 */
package unnamed;

import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModuleHolderIterator implements Iterator, ReadOnlyMarker {
    public Map.Entry nextEntry;
    public final Iterator entries;
    public final NativeModulePackage provider;
    public final ReactApplicationContext reactContext;

    public ModuleHolderIterator(Iterator iterator, NativeModulePackage modulePackage, ReactApplicationContext reactApplicationContext) {
        this.entries = iterator;
        this.provider = modulePackage;
        this.reactContext = reactApplicationContext;
    }

    // Skips turbo modules while turbo modules are enabled
    public final void advanceToNext() {
        while (this.entries.hasNext()) {
            Map.Entry entry = (Map.Entry) this.entries.next();
            ReactModuleInfo info = (ReactModuleInfo) entry.getValue();
            if (!((FeatureFlagsAccessor) FeatureFlagsHolder.accessor).useTurboModules() || !info.isTurboModule()) {
                this.nextEntry = entry;
                return;
            }
        }
        // Running out of entries clears the lookahead, so hasNext then returns false and next
        // throws NoSuchElementException.
        this.nextEntry = null;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.nextEntry == null) {
            advanceToNext();
        }
        return this.nextEntry != null;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.nextEntry == null) {
            advanceToNext();
        }
        Map.Entry entry = this.nextEntry;
        if (entry == null) {
            throw new NoSuchElementException("ModuleHolder not found");
        }
        // The lookahead is advanced before the holder is built, so it already points past the
        // entry being returned.
        advanceToNext();
        return new ModuleHolder((ReactModuleInfo) entry.getValue(), new FieldSchema2(this.provider, (String) entry.getKey(), this.reactContext));
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Removal is refused because entries are only read from the wrapped iterator, never
        // removed.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
