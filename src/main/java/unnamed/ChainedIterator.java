/*
 * Yields everything from the first iterator, then from the second. hasNext and next both check
 * first before falling back to second, so no position needs to be stored.
 */
package unnamed;

import java.util.Iterator;

public final class ChainedIterator implements Iterator {
	public final Iterator first;
	public final Iterator second;

	public ChainedIterator(Iterator iterator, Iterator iterator2) {
		this.first = iterator;
		this.second = iterator2;
	}

	@Override
	public final boolean hasNext() {
        return this.first.hasNext() || this.second.hasNext();
	}

	@Override
	public final Object next() {
		return first.hasNext() ? first.next() : this.second.next();
	}
}
