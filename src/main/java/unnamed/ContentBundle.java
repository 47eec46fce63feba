/*
 * Holder pairing a raw item list with an AbstractSearchScope session.
 */
package unnamed;

import java.util.List;

public final class ContentBundle {
    public List items;
    public AbstractSearchScope sessionInfo;
}
