/*
 * A RequestError passing its code, message and details straight through unchanged.
 */
package unnamed;

public final class StringTripleHolder extends RequestError {

   public StringTripleHolder(String code, String message, String details) {
      super(code, message, details);
   }
}
