/*
 * Kotlin Regex matching a single backslash, forward slash, percent sign or double quote.
 */
package unnamed;

import kotlin.text.Regex;

public abstract class FileNamePatterns {

	public static final Regex illegalFileNameRegex = new Regex("[\\\\/%\"]");

}
