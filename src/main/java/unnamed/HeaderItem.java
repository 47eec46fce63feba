package unnamed;

/**
 * A header row of the contact list: the view holder class made for it (constructed with the
 * fragment, the adapter and the inflated row), its layout, and the data bound to it.
 */
public class HeaderItem {
    public final Class viewHolderClass;
    public final int layoutId;
    public final HeaderBinder binder;

    public HeaderItem(Class viewHolderClass, int layoutId, HeaderBinder binder) {
        this.viewHolderClass = viewHolderClass;
        this.layoutId = layoutId;
        this.binder = binder;
    }
}
