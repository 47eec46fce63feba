/*
 * Maps each Giphy content type ordinal to a case number: 1 to 4 for sticker, emoji, text and
 * recents, and 0 for any other type. Each entry is guarded against NoSuchFieldError, so the table
 * still loads if a constant is absent.
 */
package unnamed;

import com.giphy.sdk.ui.GPHContentType;

public abstract class GphContentTypeMap {
	public static final int[] $SwitchMap$com$giphy$sdk$ui$GPHContentType;

	static {
		int[] map = new int[GPHContentType.values().length];
		try {
			map[GPHContentType.sticker.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[GPHContentType.emoji.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[GPHContentType.text.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[GPHContentType.recents.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$com$giphy$sdk$ui$GPHContentType = map;
	}
}
