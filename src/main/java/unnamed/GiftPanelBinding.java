package unnamed;

/**
 * The views of the gift popup that the package page updates: countText is the popup's count of
 * gifts in the package.
 */
public final class GiftPanelBinding {
    public final Object countText;

    public GiftPanelBinding(Object countText) {
        this.countText = countText;
    }
}
