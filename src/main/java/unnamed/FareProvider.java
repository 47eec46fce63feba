package unnamed;

/**
 * The transfer (shipping) way chosen for an order; the order confirmation offers one, with a
 * fixed fare.
 */
public final class FareProvider {
    public final int transferId;

    public FareProvider(int transferId) {
        this.transferId = transferId;
    }
}
