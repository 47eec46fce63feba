/*
 * Combines several message type factories and answers from the first one in factories whose
 * supports accepts the class, so array order decides which wins when several match.
 */
package unnamed;

public final class CompositeMessageFactory2 implements MessageTypeFactory {
  public MessageTypeFactory[] factories;

  @Override
  public final MessageTypeInfo infoFor(Class messageTypeClass) {
    MessageTypeFactory[] items = this.factories;

    for (MessageTypeFactory item : items) {
      if (item.supports(messageTypeClass)) {
        MessageTypeInfo result = item.infoFor(messageTypeClass);
        return result;
      }
    }

    // Reached only when no factory supports the class, the same case in which supports returns
    // false.
    throw new UnsupportedOperationException("No factory is available for message type: " + messageTypeClass.getName());
  }

  @Override
  public final boolean supports(Class messageTypeClass) {
    MessageTypeFactory[] items = this.factories;

    for (MessageTypeFactory item : items) {
      if (item.supports(messageTypeClass)) {
        return true;
      }
    }

    return false;
  }
}
