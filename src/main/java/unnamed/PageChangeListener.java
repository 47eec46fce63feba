/*
 * Page change listener in which only scrollStateChanged must be implemented; the other two default
 * to doing nothing.
 */
package unnamed;

public abstract class PageChangeListener {
    public void pageSelected(int position) {
    }

    public abstract void scrollStateChanged(int state);

    public void pageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
