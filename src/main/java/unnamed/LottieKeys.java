/*
 * Holds name sets for Lottie's JSON reader; selectName returns a key's index in its list, such as
 * 0 for "fc" and 3 for "t".
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class LottieKeys {
    public static final JsonReader.Options alphaKey = JsonReader.Options.of("a");
    public static final JsonReader.Options textKeys = JsonReader.Options.of("fc", "sc", "sw", "t");
}
