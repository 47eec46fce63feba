package unnamed;

import java.util.HashMap;

/**
 * The members @-mentioned in a group chat's input (ChatTextWatcher.map): drafts maps each
 * mentioned uid to the name shown after its '@'.
 */
public final class DraftHolder {
    public HashMap<String, String> drafts;
}
