/*
 * Name options for font entries; JsonReader matches report indexes in this order.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class FontMetricsKeys {

    public static final JsonReader.Options KEYS =
            JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");

}
