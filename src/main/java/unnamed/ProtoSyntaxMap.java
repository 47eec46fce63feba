/*
 * Switch lookup table indexed by ProtoSyntax ordinal: PROTO3 maps to 1, every other constant maps
 * to 0, and a missing PROTO3 constant is ignored.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ProtoSyntax;

public abstract class ProtoSyntaxMap {
   public static final int[] $SwitchMap$com$google$crypto$tink$shaded$protobuf$ProtoSyntax = new int[ProtoSyntax.values().length];

   static {
      try {
         $SwitchMap$com$google$crypto$tink$shaded$protobuf$ProtoSyntax[ProtoSyntax.PROTO3.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
   }
}
