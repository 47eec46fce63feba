/*
 * Builds an AES-CMAC MAC primitive from a key. A JavaAesCmac instance is built first in every
 * case. When the Conscrypt provider is present and offers AESCMAC, that instance and a
 * Conscrypt-backed one are wrapped together in a TaggedHolder with tag 27. Otherwise the
 * JavaAesCmac instance is returned alone. A separate helper resolves drawables through the shared
 * DrawableResolver.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.crypto.tink.config.internal.TinkFipsUtil$AlgorithmFipsCompatibility;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Mac;

public abstract class AesCmacPrimitives implements MacPrimitive {
    public static MacPrimitive createPrimitive(CmacKeyData safeMac) throws GeneralSecurityException {
        SecretKeyBytes keyBytes = safeMac.keyBytes;
        JavaAesCmac commonsMac = new JavaAesCmac(((ByteSequence) keyBytes.bytes).toByteArray());

        try {
            TinkFipsUtil$AlgorithmFipsCompatibility fipsCompatibility = ConscryptAesCmac.FIPS;
            Provider conscryptProvider = ConscryptProvider.getProvider();
            if (conscryptProvider == null) {
                // This throw is caught below, so a missing provider takes the same fallback as an
                // unsupported algorithm.
                throw new GeneralSecurityException("Conscrypt not available");
            } else {
                // Fails when the provider has no AES-CMAC implementation
                Mac.getInstance("AESCMAC", conscryptProvider);
                byte[] parameter = ((ByteSequence) keyBytes.bytes).toByteArray();
                ConscryptAesCmac conscryptAesCmac = new ConscryptAesCmac(parameter, conscryptProvider);
                return new TaggedHolder(27, commonsMac, conscryptAesCmac);
            }
        } catch (GeneralSecurityException e) {
            // Reached on any GeneralSecurityException from the provider lookup, Mac.getInstance or
            // the Conscrypt constructor, so createPrimitive still returns a usable MAC.
            return commonsMac;
        }
    }

    public static Drawable getDrawable(Context ctx, int resId) {
        return DrawableResolver.getInstance().resolve(ctx, resId);
    }
}
