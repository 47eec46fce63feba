/*
 * Receives text for a numbered stream, along with ClientSession events.
 */
package unnamed;

public abstract class TextOutput {
    public abstract void writeText(int streamId, CharSequence text);
    public abstract void writeEvent(ClientSession event);
}
