/*
 * Keeps field values in a SmallSortedMap keyed by SortableItem, and supports copying, equality,
 * hashing, iteration, initialization checks and freezing. The map stores entries in two parts: an
 * indexed part, read through getEntryAt up to entryCount, and an overflow part. Every full scan
 * therefore walks both parts. makeImmutable freezes nested message values through the schema
 * registry, wraps the map's overflow and secondary maps as unmodifiable, then sets both immutable
 * flags. Once frozen, later calls return at once.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhg;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class FieldSet {
    /**
     * Shared instance built through the int constructor, so it already has both the map and the
     * set marked immutable.
     */
    public static final FieldSet EMPTY_INSTANCE;
    /**
     * Set at the end of makeImmutable; once true, further makeImmutable calls return without
     * scanning.
     */
    public boolean immutable;
    public final SmallSortedMap fields;

    static {
        EMPTY_INSTANCE = new FieldSet(0);
    }

    public FieldSet() {
        this.fields = new SmallSortedMap();
    }

    // Creates an instance that is immutable right away.
    public FieldSet(int flag) {
        this.fields = new SmallSortedMap();
        makeImmutable();
        makeImmutable();
    }

    public static int computeFieldSize(SortableItem notice, Object value) {
        notice.getClass();
        j.a(0 << 3);
        if (zzhf.GROUP == null) {
            MessageValue message = (MessageValue) value;
            Charset charset = TextEncoding.CHARSET;
        }
        zzhg valueType = zzhg.INT;
        throw null;
    }

    public static boolean isEntryInitialized(Map.Entry entry) {
        SortableItem notice = (SortableItem) entry.getKey();
        notice.getClass();
        throw null;
    }

    public static final int computeEntrySize(Map.Entry entry) {
        SortableItem notice = (SortableItem) entry.getKey();
        entry.getValue();
        notice.getClass();
        throw null;
    }

    @Override
    public final FieldSet clone() {
        // The copy is built by inserting entries into a fresh set whose immutable flag starts
        // false, so the clone is not frozen even when this set is.
        FieldSet fieldSet = new FieldSet();
        int count = this.fields.entryCount;
        for (int i = 0; i < count; i++) {
            SmallSortedMapEntry entry = this.fields.getEntryAt(i);
            fieldSet.setField((SortableItem) entry.key, entry.value);
        }
        // Overflow entries are copied after the indexed ones.
        for (Map.Entry entry2 : (Set<Map.Entry>) this.fields.getOverflowEntries()) {
            fieldSet.setField((SortableItem) entry2.getKey(), entry2.getValue());
        }
        return fieldSet;
    }

    public final Iterator iterator() {
        // An empty map yields the shared empty iterator instead of an entry-set view.
        if (this.fields.isEmpty()) {
            return Collections.emptyIterator();
        }
        return ((EntrySetView) this.fields.entrySet()).iterator();
    }

    public final void makeImmutable() {
        if (this.immutable) {
            return;
        }
        int count = this.fields.entryCount;
        // Only the indexed entries are scanned for nested values of type l. Each one is frozen
        // through its schema, then g() is called on it.
        for (int i = 0; i < count; i++) {
            Object value = this.fields.getEntryAt(i).value;
            if (value instanceof l) {
                l message = (l) value;
                SchemaRegistry2.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
                message.g();
            }
        }
        // Both blocks below are guarded by the map's own flag, so a map already frozen through
        // another path is neither re-checked nor re-wrapped.
        SmallSortedMap map = this.fields;
        if (!map.immutable) {
            // Every key must be present and of the expected type.
            for (int i = 0; i < map.entryCount; i++) {
                SortableItem notice = (SortableItem) map.getEntryAt(i).key;
                notice.getClass();
            }
            for (Iterator it = map.getOverflowEntries().iterator(); it.hasNext(); ) {
                SortableItem notice2 = (SortableItem) ((Map.Entry) it.next()).getKey();
                notice2.getClass();
            }
        }
        if (!map.immutable) {
            // An empty map becomes Collections.EMPTY_MAP and a non-empty one becomes an
            // unmodifiable view, so writes through either map fail afterwards.
            Map emptyMap = map.overflowMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.overflowMap);
            map.overflowMap = emptyMap;
            Map emptyMap2 = map.secondaryMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.secondaryMap);
            map.secondaryMap = emptyMap2;
            // The map flag is set last, so a frozen map skips both blocks above on a later call.
            map.immutable = true;
        }
        this.immutable = true;
    }

    public final void setField(SortableItem notice, Object value) {
        notice.getClass();
        Charset charset = TextEncoding.CHARSET;
        value.getClass();
        zzhf fieldType = zzhf.DOUBLE;
        zzhg valueType = zzhg.INT;
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference short-circuits to true. Otherwise two sets are equal when their maps
        // are equal; the immutable flag plays no part.
        if (this != obj) {
            if (!(obj instanceof FieldSet)) {
                return false;
            }
            FieldSet fieldSet = (FieldSet) obj;
            if (!this.fields.equals(fieldSet.fields)) {
                return false;
            }
        }
        return true;
    }

    public final boolean isInitialized() {
        // Returns false at the first entry that fails isEntryInitialized, checking indexed entries
        // before overflow ones. An empty set counts as initialized.
        int count = this.fields.entryCount;
        for (int i = 0; i < count; i++) {
            if (!isEntryInitialized(this.fields.getEntryAt(i))) {
                return false;
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.fields.getOverflowEntries()) {
            if (!isEntryInitialized(entry)) {
                return false;
            }
        }
        return true;
    }

    public final void mergeFromEntry(Map.Entry entry) {
        SortableItem notice = (SortableItem) entry.getKey();
        entry.getValue();
        notice.getClass();
        throw null;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the map alone, matching equals, which also compares only the maps.
        return this.fields.hashCode();
    }
}
