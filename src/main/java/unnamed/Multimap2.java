/*
 * Contract for a container where one key maps to a collection of values; get returns that
 * collection, while put and remove act on single key-value pairs.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

//k--V容器
public interface Multimap2
{
    int size();
    boolean isEmpty();
    boolean containsKey(Object o);
    boolean containsEntry(Object key, Object value);
    Collection get(Object o);
    boolean put(Object key, Object value);
    boolean remove(Object key, Object value);
    boolean putAll(Multimap2 multimap);
    void clear();
    Set keySet();
    Collection values();
    Collection entries();
    Map asMap();
}
