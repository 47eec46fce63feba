/*
 * An insertion-ordered string set capped at 200 entries.
 */
package com.selsatec.chat.cache;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 最多保留200个元素，超出时移除最早加入的元素。
 */
class BoundedStringSet extends LinkedHashSet<String> {

    @Override
    public boolean add(String element) {
        // Eviction happens before the add, so re-adding a present element at 200 entries still
        // drops the oldest.
        if (this.size() >= 200) {
            Iterator<String> iterator = this.iterator();
            iterator.next();
            iterator.remove();
        }

        return super.add(element);
    }
}
