package unnamed;

/**
 * 只含一个属性 ID 的属性数组。
 */
public abstract class ActionViewAttrs {
    /**
     * A one-element array, so the attribute is read at index 0.
     */
    public static final int[] ACTION_VIEW_ATTRS = {2130969025};
}
