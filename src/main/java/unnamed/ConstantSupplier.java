/*
 * Supplies a fixed value chosen by kind: 0 gives the no-image-request exception wrapped by
 * FailureWrapper, 1 gives TRUE, and every other kind, negatives included, gives FALSE.
 */
package unnamed;

public final class ConstantSupplier implements Provider4 {
    public final int kind;

    public ConstantSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        Boolean falseValue = Boolean.FALSE;
        Boolean trueValue = Boolean.TRUE;
        switch (this.kind) {
            case 0:
                return FailureWrapper.wrap(AbstractImageRequestBuilder.noImageRequestException);
            case 1:
                return trueValue;
            default:
                return falseValue;
        }
    }
}
