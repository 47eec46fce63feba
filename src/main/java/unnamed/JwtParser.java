package unnamed;

import android.util.Base64;

import org.json.JSONObject;

/**
 * Reads a JWT's payload without checking its signature.
 */
public final class JwtParser {

    /**
     * The "exp" claim (seconds since the epoch) of a three-part JWT; null when the token is not
     * one or its payload has no numeric exp.
     */
    public static Long parseExpiry(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject json = new JSONObject(new String(payload, "UTF-8"));
            if (!json.has("exp")) {
                return null;
            }
            return json.getLong("exp");
        } catch (Exception e) {
            return null;
        }
    }
}
