/*
 * Callback that delivers a message id together with its list of options.
 */
package unnamed;

import java.util.ArrayList;

public interface StringListCallback {
    void onResult(String msgId, ArrayList optionList);
}
