/*
 * Maps an emoji file name to an asset path under face/emoji/. For a .png name, a .gif with the
 * same base name is used unless that base name is in nonGifEmojis.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public abstract class EmojiAssetResolver {

  public static final Set<String> nonGifEmojis = Collections.unmodifiableSet(new HashSet(Arrays.asList("embrace", "boxing", "handshake", "12639", "1263a", "1f47a", "2620", "270c", "261d", "1f590")));

  public static String resolveEmojiPath(String emojiFileName) {
    String baseName;
    String iconName = null;
    if (emojiFileName != null) {
      String trimmedName = emojiFileName.trim();
      // Keeps only the text after the later of the two separator characters, so directory prefixes
      // written with either separator are dropped.
      int lastIndexOf = Math.max(trimmedName.lastIndexOf(47), trimmedName.lastIndexOf(92));
      if (lastIndexOf >= 0) {
        trimmedName = trimmedName.substring(lastIndexOf + 1);
      }
      String lowerCase = trimmedName.toLowerCase(Locale.US);
      // The suffix test runs on the lowercased name, so an uppercase .PNG also qualifies; other
      // extensions leave baseName null.
      if (lowerCase.endsWith(".png")) {
        baseName = MiscUtils2.substringRange(4, 0, lowerCase);
      } else {
        baseName = null;
      }
    } else {
      baseName = null;
    }
    if (baseName != null && !nonGifEmojis.contains(baseName)) {
      iconName = baseName + ".gif";
    }
    if (iconName != null) {
      return "face/emoji/" + iconName;
    }
    // A null name gives a null path.
    if (emojiFileName == null) {
      return null;
    }
    // The fallback uses the original argument untrimmed, with its case and path intact; "a.jpg"
    // becomes face/emoji/a.jpg.
    return "face/emoji/" + emojiFileName;
  }

}
