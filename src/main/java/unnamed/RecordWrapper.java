/*
 * Delegating handle that exposes the wrapped state of its releasable source and formats itself as
 * text. Both touch calls forward to the content and return this, so calls can be chained.
 */
package unnamed;

public final class RecordWrapper  extends DelegatingHandle
		implements StateHandle {
	public RecordWrapper(BaseMessage buf,	MessageBody state) {
		super(buf, state);
	}

	@Override
	public WrappedState getWrappedState() {
		return ((StateSource) releasable).getState();
	}
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(256);
		MessageFormatter.appendSummary(buf, this);
		buf.append(getKind()).append(' ')
				.append(getWrappedState()).append(ClassNameUtils.SEPARATOR);
		MessageFormatter.appendEntries(buf, getEntries());
		MessageFormatter.appendEntries(buf, getTrailingEntries());
		// Removes the trailing separator; this assumes the last append ended with one, as the
		// append after the state does.
		buf.setLength(buf.length() - ClassNameUtils.SEPARATOR.length());

		return buf.toString();
	}

	@Override
	public Touchable touch(Object hint) {
		content.touch(hint);
		return this;
	}

	@Override
	public Touchable touch() {
		content.touch();
		return this;
	}
}
