/*
 * Saves and loads lists keyed by a RequestUrl, and shares a SparseBuffer(10) constant.
 */
package unnamed;

import java.util.List;

public interface ConversationStore {
    void saveAll(RequestUrl requestUrl, List list);

    List loadAll(RequestUrl requestUrl);

    SparseBuffer DEFAULT_SETTINGS = new SparseBuffer(10);
}
