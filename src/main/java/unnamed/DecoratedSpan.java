/*
 * Wraps a Span and its payload buffer. The request method, URI, version and headers come from the
 * wrapped span, and toString prints them as a message text. Calls to touch reach only the
 * inherited content buffer, and they return the wrapper itself so callers can keep chaining on it.
 */
package unnamed;

public final class DecoratedSpan extends DelegatingHandle implements Span {
   public final RequestMethod getMethod() {
      return ((Span) this.delegate).getMethod();
   }

   public final String getUri() {
      return ((Span) this.delegate).getUri();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(256);
      ObjectPrinter.appendSummary(builder, this);
      builder.append(this.getMethod());
      builder.append(' ');
      builder.append(this.getUri());
      builder.append(' ');
      Span message = this.delegate;
      builder.append(message.version());
      String separator = ClassNameUtils.NEWLINE;
      builder.append(separator);
      ObjectPrinter.appendHeaders(builder, message.headers());
      ObjectPrinter.appendHeaders(builder, this.trailingHeaders());
      // Cuts the last separator's length off the end, so the result does not end with the
      // separator written after its final line.
      builder.setLength(builder.length() - separator.length());
      return builder.toString();
   }

   @Override
   public final ReferenceCounted touch(Object hint) {
      this.content.touch(hint);
      return this;
   }

   @Override
   public final ReferenceCounted touch() {
      this.content.touch();
      return this;
   }

   public DecoratedSpan(PayloadBuffer content, Span message) {
      super(content, message);
   }
}
