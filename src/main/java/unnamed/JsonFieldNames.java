/*
 * Prebuilt JsonReader options for the keys nm, ind, ks and hd.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class JsonFieldNames {
    public static final JsonReader.Options FIELD_NAMES = JsonReader.Options.of("nm", "ind", "ks", "hd");
}
