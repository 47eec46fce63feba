/*
 * Static ASCII-only helpers for case-insensitive comparison and case conversion, which touch only
 * A–Z and a–z, plus a helper that tries to fail a promise and logs a warning when the promise was
 * already completed.
 */
package unnamed;

public abstract class AsciiStringUtil {

	public static boolean equalsIgnoreCase(CharSequence a, String b) {
		final int la = a.length();
		if (a != b) {
			if (la != b.length()) return false;
			for (int i = 0; i < la; i++) {
				char c = a.charAt(i), d = b.charAt(i);
				if (c != d) {
					// Setting bit 0x20 folds A–Z onto a–z, and subtracting 0x61 then maps letters
					// to 0–25. Chars are unsigned, so anything below 'a' wraps high: '@' becomes
					// 0x60, and 0x60 minus 0x61 gives 0xFFFF, which fails the 0x1a check.
					c |= 0x20;
					c -= (char) 0x61;
					if (c >= 0x1a || c != (char) ((d | 0x20) - 0x61))
						return false;
				}
			}
		}
		return true;
	}

	public static String toLowerCase(String str) {
		final int len = str.length();
		// The string is copied only once an uppercase letter is found, and conversion resumes from
		// that index; with none, the same instance is returned.
		for (int i = 0; i < len; i++)
			if (0x41 <= str.charAt(i) && str.charAt(i) <= 0x5a) {
				char[] value = str.toCharArray();
				for (; i < len; i++) {
					final char c = value[i];
					if (0x41 <= c && c <= 0x5a)
						value[i] = (char) (c ^ 0x20);
				}
				return String.valueOf(value);
			}
		return str;
	}

	public static String toUpperCase(String str) {
		final int len = str.length();
		for (int i = 0; i < len; i++)
			if (0x61 <= str.charAt(i) && str.charAt(i) <= 0x7a) {
				char[] value = str.toCharArray();
				for (; i < len; i++) {
					final char c = value[i];
					if (0x61 <= c && c <= 0x7a)
						value[i] = (char) (c ^ 0x20);
				}
				return String.valueOf(value);
			}
		return str;
	}

	public static void tryFailure(ResultPromise p, Throwable cause, ErrorLogger errorLogger) {
		if (!p.tryFailure(cause) && errorLogger != null) {
			final Throwable err = p.cause();
			// A null cause after a refused failure means the promise had succeeded; only the
			// already-failed branch checks isWarnEnabled.
			if (err == null) errorLogger.warn("Failed to mark a promise as failure because it has succeeded already: {}", p, cause);
			else if (errorLogger.isWarnEnabled()) errorLogger.warn(
				"Failed to mark a promise as failure because it has failed already: {}, unnotified cause: {}", p,
				NetworkErrorUtils.stackTraceToString(err), cause
			);
		}
	}

}
