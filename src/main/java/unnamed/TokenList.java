/*
 * Prebuilt Lottie reader options for the keys "nm", "mm" and "hd", selected by index 0 to 2.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class TokenList {

	public static final JsonReader.Options tokens = JsonReader.Options.of("nm", "mm", "hd");
}
