package unnamed;

/**
 * Pairs a message template with its arguments.
 */
public final class MessageTemplate {
    public final MessageKey template;
    public final Object[] args;

    /**
     * Constructs a new {@code MessageTemplate}.
     *
     * @param template the message template
     * @param args the message template arguments
     */
    public MessageTemplate(MessageKey template, Object... args) {
        this.template = template;
        // The varargs array is stored as given, so a caller's later changes to that array show
        // through.
        this.args = args;
    }
}
