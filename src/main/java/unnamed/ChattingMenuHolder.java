/*
 * Single shared instance of a MenuBase subclass that adds no members.
 */
package unnamed;

public final class ChattingMenuHolder extends MenuBase {

    public static final ChattingMenuHolder INSTANCE = new ChattingMenuHolder();
}
