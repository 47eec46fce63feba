/*
 * Builds a key whose output prefix follows its parameters' variant. create requires that NO_PREFIX
 * comes with a null id requirement and TINK with a non-null one, takes the matching prefix from
 * PrefixFactory, and rejects any other variant with GeneralSecurityException. The getters then
 * return the stored parameters, prefix and id requirement without further work.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * A key whose output prefix depends on the variant of its parameters.
 *
 * <p>Instances are immutable.
 */
public final class VariantKey extends KeyBase {
  public final KeyParameters parameters;

  /** Output prefix that matches the variant of the parameters. */
  public final PrefixBytes prefix;

    public final Integer idRequirement;

  /**
   * The constructor performs no checks, so the pairing of variant and id requirement is enforced
   * only when keys are built through create.
   */
  public VariantKey(KeyParameters parameters, PrefixBytes prefix, Integer idRequirement) {
    this.parameters = parameters;
    this.prefix = prefix;
    this.idRequirement = idRequirement;
  }

  public static VariantKey create(KeyParameters parameters, Integer idRequirement)
          throws GeneralSecurityException {
    PrefixBytes varKey;
    VariantType variant = parameters.variant;
    if (variant == VariantType.NO_PREFIX) {
      if (idRequirement != null) {
        throw new GeneralSecurityException(
                "For given Variant NO_PREFIX the value of idRequirement must be null");
      }
      varKey = PrefixFactory.noPrefix;
    } else {
      if (variant == VariantType.TINK) {
        if (idRequirement == null) {
          throw new GeneralSecurityException(
                  "For given Variant TINK the value of idRequirement must be non-null");
        }
          // For example, a TINK key with id requirement 42 gets its prefix from withPrefix(42),
          // and getIdRequirement later returns 42; a NO_PREFIX key returns null.
          varKey = PrefixFactory.withPrefix(idRequirement);
      } else {
        throw new GeneralSecurityException("Unknown Variant: " + variant);
      }
    }

    return new VariantKey(parameters, varKey, idRequirement);
  }

  @Override
  public PrefixBytes getPrefix() {
    return prefix;
  }

  @Override
  public FeatureGate getParameters() {
    return parameters;
  }

    @Override
    public Integer getIdRequirement() {
        return this.idRequirement;
    }
}
