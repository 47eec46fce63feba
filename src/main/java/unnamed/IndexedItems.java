/*
 * Pairs an integer type with an array of ItemValue entries: the two-item constructor fixes the
 * type at 62, and the varargs constructor keeps the passed array itself.
 */
package unnamed;

public final class IndexedItems
{
    public final int type;
    public final Object[] items;

    public IndexedItems(int type, ItemValue item)
    {
        this.type = type;
        this.items = new ItemValue[] {item};
    }

    public IndexedItems(ItemValue first, ItemValue second)
    {
        this.type = 62;
        this.items = new ItemValue[] {first, second};
    }

    public IndexedItems(int type, ItemValue... items)
    {
        this.type = type;
        this.items = items;
    }
}
