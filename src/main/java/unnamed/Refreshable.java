/*
 * Declares a single no-argument refresh call with no result.
 */
package unnamed;

public interface Refreshable {

    void refresh();
}
