/*
 * Header map that stores every value for a name as one comma-joined entry, except names matched by
 * Flags.singleValueName, which keep separate entries. Writes go through appendValue, which
 * concatenates onto the current value, and getAll and valueIterator split that entry back into
 * parts. Object values become text through a HeadersBuilder created on first use, and values given
 * to add are first escaped with ClassNameUtils.escape. Both read paths throw IllegalStateException
 * if a combinable name holds more than one stored entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class CombinedHttpHeaders extends HeadersBase {

    public ConfigImpl valueStore;
    public HeadersBuilder valueFormatter;

    public CombinedHttpHeaders(HashingStrategy hash, ValueFactory valueFactory,
                        Bucket buckets, int bucketsLength, NameValueStore eh) {
        super(hash, valueFactory, buckets, bucketsLength, eh);
    }

    /**
     * Formats each value and joins the results with bare commas, so values a, b and c give "a,b,c"
     * after formatting. An empty array gives an empty builder, and capacity is guessed at ten
     * characters per value.
     */
    public static StringBuilder joinValues(CharSequence name, CharSequenceMapper valueFormatter, Object... values) {
        StringBuilder sb = new StringBuilder(values.length * 10);
        if (values.length > 0) {
            int end = values.length - 1;
            for (int i = 0; i < end; i++) {
                sb.append(valueFormatter.transform(name, values[i])).append(',');
            }
            sb.append(valueFormatter.transform(name, values[end]));
        }
        return sb;
    }

    @Override
    public HeadersBase add(Object name, Object value) {
        final CharSequence seqName = (CharSequence) name;
        final CharSequence seqValue = (CharSequence) value;
        if (valueStore == null) {
            valueStore = new ConfigImpl(10);
        }
        valueStore.getClass();
        appendValue(seqName, ClassNameUtils.escape((CharSequence) seqValue));
        return this;
    }

    @Override
    public void setObject(CharSequence name, Object value) {
        if (valueFormatter == null) {
            valueFormatter = new HeadersBuilder(this, 9);
        }
        final StringBuilder joined = joinValues(name, valueFormatter, value);
        set(name, joined);
    }

    @Override
    public List getAll(final Object name) {
        final CharSequence n = (CharSequence) name;
        final List<CharSequence> rv = super.getAll(n);
        // Empty results and single-value names are returned as stored, with no splitting.
        if (rv.isEmpty() || Flags.singleValueName.matches(n)) {
            return rv;
        }
        if (rv.size() != 1) {
            throw new IllegalStateException("CombinedHttpHeaders should only have one value");
        }
        // The one combined entry is handed to ClassNameUtils.splitValues to get the individual
        // values.
        return ClassNameUtils.splitValues(rv.get(0));
    }

    @Override
    public void setAll(HeadersBase headers) {
        if (headers != this) {
            // clear the current entries before copying
            Arrays.fill(entries, null);
            // Pointing the head at itself on both sides makes an empty circular list, which
            // matches the cleared buckets and the zero size.
            HeaderEntry head = this.head;
            head.after = head;
            head.before = head;
            size = 0;
            if (headers == this) {
                throw new IllegalArgumentException("can't add to itself.");
            }
            // A source of the same type already holds combined values, so it is copied through
            // addImpl and not merged entry by entry here.
            if (headers instanceof CombinedHttpHeaders) {
                addImpl(headers);
                return;
            }
            HeaderEntry otherHead = headers.head;
            HeaderEntry entry = otherHead;
            // Walks the source's circular list from the entry after its head until it reaches the
            // head again. Each value is escaped and appended, so repeated names merge into one
            // entry.
            while (entry.after != otherHead) {
                entry = entry.after;
                if (entry == otherHead) {
                    throw new NoSuchElementException();
                }
                final CharSequence key = (CharSequence) entry.getKey();
                final CharSequence value = (CharSequence) entry.getValue();
                if (valueStore == null) {
                    valueStore = new ConfigImpl(10);
                }
                valueStore.getClass();
                appendValue(key, ClassNameUtils.escape((CharSequence) value));
            }
        }
    }

    @Override
    public void addObject(CharSequence name, Object value) {
        if (valueFormatter == null) {
            valueFormatter = new HeadersBuilder(this, 9);
        }
        final StringBuilder joined = joinValues(name, valueFormatter, value);
        appendValue(name, joined);
    }

    @Override
    public void setObjects(final Object name, final ArrayList values) {
        final CharSequence seqName = (CharSequence) name;
        if (valueFormatter == null) {
            valueFormatter = new HeadersBuilder(this, 9);
        }
        final HeadersBuilder formatter = valueFormatter;
        final StringBuilder joined = new StringBuilder(values.size() * 10);
        final Iterator iterator = values.iterator();
        if (iterator.hasNext()) {
            Object next = iterator.next();
            while (iterator.hasNext()) {
                joined.append(formatter.transform(seqName, next)).append(',');
                next = iterator.next();
            }
            joined.append(formatter.transform(seqName, next));
        }
        set(seqName, joined);
    }

    /**
     * A new name, or one matched as single-value, gets a plain entry. Otherwise the value is
     * appended after a comma, so a current "a" plus "b" becomes "a,b", using a builder sized
     * exactly for both values and the comma.
     */
    public void appendValue(final CharSequence name, final CharSequence value) {
        final CharSequence currentValue = (CharSequence) get(name);
        if (currentValue == null || Flags.singleValueName.matches(name)) {
            super.add(name, value);
            return;
        }

        set(name, new StringBuilder(currentValue.length() + 1 + value.length())
                .append(currentValue)
                .append(',')
                .append(value));
    }

    @Override
    public Iterator valueIterator(CharSequence name) {
        final HeaderIterator values = new HeaderIterator(this, name);
        if (!values.hasNext()) {
            return values;
        }
        if (Flags.singleValueName.matches(name)) {
            return values;
        }
        final Object obj = values.next();
        final Iterator iter = ClassNameUtils.splitValues((CharSequence) obj).iterator();
        if (values.hasNext()) {
            throw new IllegalStateException("CombinedHttpHeaders should only have one value");
        }
        return iter;
    }
}
