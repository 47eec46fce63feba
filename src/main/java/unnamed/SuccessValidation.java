/*
 * A passing validation result that carries a non-null value: compute returns it unchanged, and
 * require keeps this result while the condition holds or switches to a failed result carrying the
 * same value, message, logger and verification mode.
 */
package unnamed;

import androidx.window.core.VerificationMode;

import kotlin.jvm.functions.Function1;

public final class SuccessValidation extends SpecificationResult {
    public final ContactCallbackFactory logger;
    public final Object value;

    public final VerificationMode verificationMode;

    public SuccessValidation(Object value, VerificationMode verificationMode, ContactCallbackFactory logger) {
        super();
        MaterialUtils.checkNotNullParameter(value, "value");
        this.value = value;
        this.verificationMode = verificationMode;
        this.logger = logger;
    }

    @Override
    public final Object compute() {
        return this.value;
    }

    @Override
    public final SpecificationResult require(String message, Function1 condition) {
        MaterialUtils.checkNotNullParameter(condition, "condition");
        // The condition must return a Boolean; a null return throws on unboxing.
        if (((Boolean)condition.invoke(this.value)).booleanValue()) return this;
        return new FailedSpecificationResult(this.value, message, this.logger, this.verificationMode);
    }
}
