/*
 * Holds the key names a Lottie JSON reader matches by index while parsing.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class ShortKeyNames {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "hd", "d");
}
