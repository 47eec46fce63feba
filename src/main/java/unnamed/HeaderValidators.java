/*
 * Factory for header collections that validate names and values. Each instance pairs a name
 * validator and a value validator with a sensitive flag, and newValidator builds a fresh header
 * store from them. STRICT and LENIENT are built when the class loads; they share one default value
 * validator and differ only in their name validator.
 */
package unnamed;

public final class HeaderValidators implements HeadersFactory {
    public static final ConfigImpl STRICT_NAME_VALIDATOR = new ConfigImpl(12);
    public static final HeaderValidators STRICT;
    public static final HeaderValidators LENIENT;
    public final NameValidator nameValidator;
    public final ValueValidator valueValidator;
    /**
     * Chooses, in newValidator, between a combined store and a plain ValidatingHeaders.
     */
    public final boolean sensitive;

    static {
        LoginEventListener defaultValueValidator = new LoginEventListener();
        SparseBuffer lenientNameValidator = new SparseBuffer(12);
        STRICT = new HeaderValidators(STRICT_NAME_VALIDATOR, defaultValueValidator, false);
        LENIENT = new HeaderValidators(lenientNameValidator, defaultValueValidator, false);
        HeaderValidators strict = STRICT;
        ValueValidator strictValueValidator = strict.valueValidator;
        new HeaderValidators(strict.nameValidator, strictValueValidator, true);
        new HeaderValidators(NameValidator.NONE, ValueValidator.NONE, false);
    }

    /**
     * Null validators are rejected by checkNotNull, which names the argument in the failure.
     */
    public HeaderValidators(NameValidator nameValidator, ValueValidator valueValidator, boolean sensitive) {
        ArgChecks.checkNotNull(nameValidator, "nameValidator");
        this.nameValidator = nameValidator;
        ArgChecks.checkNotNull(valueValidator, "valueValidator");
        this.valueValidator = valueValidator;
        this.sensitive = sensitive;
    }

   public final ValidatingHeaders newValidator() {
      boolean sensitive = this.sensitive;
      ValueValidator valueValidator = this.valueValidator;
      NameValidator nameValidator = this.nameValidator;
      // Sensitive instances get a CombinedHeaderStore using the CASE_INSENSITIVE name hasher and
      // the shared value formatter, wrapped in CombinedHeaders. Others get a plain
      // ValidatingHeaders.
      if (sensitive) {
         NameHasher valueFormatter = NameHashers.CASE_INSENSITIVE;
         HeaderValueFormatter valueStore = HeaderValueFormatter.INSTANCE;
         ArgChecks.checkNotNull(nameValidator, "nameValidator");
         ArgChecks.checkNotNull(valueValidator, "valueValidator");
         CombinedHeaderStore combined = new CombinedHeaderStore(valueFormatter, valueStore, nameValidator, 16, valueValidator);
         return new CombinedHeaders(combined);
      } else {
         return new ValidatingHeaders(nameValidator, valueValidator);
      }
   }
}
