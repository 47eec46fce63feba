/*
 * A final subclass of RequestHandler that adds no members of its own.
 */
package unnamed;

public final class SimpleListAdapter extends RequestHandler {
}
