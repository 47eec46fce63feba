/*
 * Reads a Lottie property's keyframes from JSON and links neighbouring keyframes together. Under
 * the "k" key, parseKeyframes accepts a bare value, an array that starts with a number (read as
 * one value), or an array of keyframe objects. linkKeyframes then sets each keyframe's end frame,
 * and any missing end value, from the keyframe after it.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader$Token;

import java.util.ArrayList;

public abstract class KeyframeParser {
   public static final TaggedHolder KEY_OPTIONS = TaggedHolder.fromJsonStrings("k");

   public static ArrayList parseKeyframes(com.airbnb.lottie.parser.moshi.a reader, LottieComposition composition, float scale, ValueParser valueParser) {
      ArrayList keyframes = new ArrayList<>();
      // A string where an object is expected is an expression; it is reported as a warning and
      // yields an empty list.
      if (reader.b() == JsonReader$Token.STRING) {
         composition.addWarning("Lottie doesn't support expressions.");
         return keyframes;
      }
      reader.beginObject();
      while (reader.hasNext()) {
         // A non-zero result means the name is not "k", so its value is skipped.
         if (reader.e(KEY_OPTIONS) != 0) {
            reader.skipValue();
            continue;
         }
         if (reader.b() == JsonReader$Token.BEGIN_ARRAY) {
            reader.beginArray();
            // A leading number means the whole array is one value, parsed once with false;
            // otherwise each element is parsed as its own keyframe with true.
            if (reader.b() == JsonReader$Token.NUMBER) {
               keyframes.add(KeyframeReader.parse(reader, composition, scale, valueParser, false));
            } else {
               while (reader.hasNext()) {
                  keyframes.add(KeyframeReader.parse(reader, composition, scale, valueParser, true));
               }
            }
            reader.endArray();
            continue;
         }
         keyframes.add(KeyframeReader.parse(reader, composition, scale, valueParser, false));
      }
      reader.endObject();
      linkKeyframes(keyframes);
      return keyframes;
   }

   public static void linkKeyframes(ArrayList keyframes) {
      int size = keyframes.size();
      int index = 0;

      while (true) {
         // Precondition: the list is non-empty, because the entry at lastIndex is read
         // unconditionally.
         int lastIndex = size - 1;
         if (index >= lastIndex) {
            Keyframe last = (Keyframe) keyframes.get(lastIndex);
            // Drops a last keyframe that lacks a start or end value, unless it is the only one.
            // For example, of three keyframes whose last has no end value, two remain.
            if ((last.startValue == null || last.endValue == null) && keyframes.size() > 1) {
               keyframes.remove(last);
            }

            return;
         }

         Keyframe current = (Keyframe) keyframes.get(index);
         ++index;
         Keyframe next = (Keyframe) keyframes.get(index);
         // Example: keyframes starting at frames 0 and 30 give the first an endFrame of 30, and it
         // borrows the second's start value if its own end value is null.
         current.endFrame = next.startFrame;
         if (current.endValue == null) {
            Object nextStart = next.startValue;
            if (nextStart != null) {
               current.endValue = nextStart;
               // A path keyframe rebuilds its path once its end value has been filled in.
               if (current instanceof PathKeyframe) {
                  ((PathKeyframe) current).createPath();
               }
            }
         }
      }
   }
}
