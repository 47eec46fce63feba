package unnamed;

import java.util.HashMap;

/**
 * Combo box choices loaded from the server, kept for the life of the process under a key per
 * query.
 */
public final class ComboItemCache {
    public static ComboItemCache instance;
    public HashMap items;

    public ComboItemCache(int kind) {
    }
}
