/*
 * Pairs message content held by ContentHolder with a header map and prints both. The headers come
 * from the source's newValidator, so source must be a HeaderValidators or the constructor throws
 * ClassCastException. retain and touch forward to ContentHolder and return this for chaining.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class HeadersWrapper extends ContentHolder implements TrailerMessage {
    public final HeaderMap headers;

    public HeadersWrapper(e90 content, HeaderProvider source) {
        super(content);
        this.headers = ((HeaderValidators) source).newValidator();
    }

    @Override
    public final ContentMessage retain() {
        super.retain();
        return this;
    }

    @Override
    public final ContentMessage retainWithBufferHolder(Object hint) {
        super.retainWithBufferHolder(hint);
        return this;
    }

    @Override
    public final HeaderCollection getHeaders() {
        return this.headers;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(super.toString());
        builder.append(ClassNameUtils.NEWLINE);
        Iterator iterator = this.headers.iterator();
        // Loops on the iterator wrapped inside TransformingIterator, so headers.iterator() must
        // return one; keys and values are cast to String.
        while (((TransformingIterator) iterator).iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            builder.append(((String) entry.getKey()));
            builder.append(": ");
            builder.append(((String) entry.getValue()));
            builder.append(ClassNameUtils.NEWLINE);
        }
        // Drop the trailing line separator
        builder.setLength(builder.length() - ClassNameUtils.NEWLINE.length());
        // With no headers, this removes the separator added after super.toString(), so the result
        // is exactly the base text.
        return builder.toString();
    }

    @Override
    public final be5 touch() {
        super.retain();
        return this;
    }

    @Override
    public final be5 touch(Object hint) {
        super.retainWithBufferHolder(hint);
        return this;
    }
}
