/*
 * Value holder bundling a ChatTaskHolder, a tag map, a listener set and an optional FlashState,
 * with equality, hashing and text all built from these four fields.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class InfoBundle {
   public final ChatTaskHolder options;
   public final Map tags;
   public final Set listeners;
   public FlashState template;

   @Override
   public String toString() {
      return "InfoBundle(options=" + this.options + ", tags=" + this.tags + ", listeners=" + this.listeners + ", template=" + this.template + ')';
   }

   @Override
   public int hashCode() {
      int result = this.options.hashCode();
      // Standard 31-multiplier combination: ((options*31 + tags)*31 + listeners)*31 + the template
      // part.
      result = (result * 31 + this.tags.hashCode()) * 31 + this.listeners.hashCode();
      FlashState template = this.template;
      int head = result * 31;
      int tail;
      // A null template adds 0; otherwise only template.value feeds the hash, so FlashState
      // equality must agree with value for equal bundles to hash alike.
      if (template == null) {
         tail = 0;
      } else {
         tail = Integer.hashCode(template.value);
      }

      return head + tail;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof InfoBundle)) {
         return false;
      } else {
         InfoBundle other = (InfoBundle)o;
         if (!KotlinIntrinsics.objectsEqual(this.options, other.options)) {
            return false;
         } else if (!KotlinIntrinsics.objectsEqual(this.tags, other.tags)) {
            return false;
         } else if (!KotlinIntrinsics.objectsEqual(this.listeners, other.listeners)) {
            return false;
         } else if (!KotlinIntrinsics.objectsEqual(this.template, other.template)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Bits of mask pick defaults: 1 gives a new ChatTaskHolder(10), 2 an empty LinkedHashMap, 8 a
    * null template, and listeners always starts as a new empty LinkedHashSet. For example, mask 3
    * keeps only the given template.
    */
   public InfoBundle(ChatTaskHolder options, LinkedHashMap tags, FlashState template, int mask) {
      this((mask & 1) != 0 ? new ChatTaskHolder(10) : options, (mask & 2) != 0 ? new LinkedHashMap() : tags, new LinkedHashSet(), (mask & 8) != 0 ? null : template);
   }

   /**
    * options and tags are checked for null; listeners is stored as given.
    */
   public InfoBundle(ChatTaskHolder options, Map tags, Set listeners, FlashState template) {
      super();
      KotlinIntrinsics.checkNotNullParameter(options, "options");
      KotlinIntrinsics.checkNotNullParameter(tags, "tags");
      this.options = options;
      this.tags = tags;
      this.listeners = listeners;
      this.template = template;
   }
}
