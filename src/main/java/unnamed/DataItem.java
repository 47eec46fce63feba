package unnamed;

/**
 * One row of the search results (MultiModuleAdapter): type is its category's view type, or 1 for
 * a category's "see more" row, whose parentType then names the category. data is the found item,
 * index its place within its category.
 */
public final class DataItem {
    public int type;
    public int parentType;
    public Object data;
    public int index;
}
