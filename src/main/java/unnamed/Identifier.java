/*
 * Immutable wrapper whose equality, hash and text form all come from its one held value; two
 * Identifiers are equal exactly when their values are equal by equals.
 */
package unnamed;

public final class Identifier {
   public final Object value;

   public Identifier(Object value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof Identifier) {
         Object ownValue = this.value;
         Object otherValue = ((Identifier) other).value;
         return ownValue.equals(otherValue);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Equal values give equal hashes, which keeps hashCode consistent with equals.
      return 1000003 ^ this.value.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Identifier{value=");
      return StringBuilderHelper.buildString(builder, this.value, "}");
   }
}
