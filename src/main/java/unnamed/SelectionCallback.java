/*
 * Receives the string a WebView evaluation returns, turns it into a React event for the tapped
 * context-menu item, then closes the action mode.
 */
package unnamed;

import android.view.ActionMode;
import android.view.MenuItem;
import android.webkit.ValueCallback;

import com.facebook.react.bridge.WritableMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SelectionCallback implements ValueCallback {
    public final TextSelectionHelper owner;
    public final MenuItem menuItem;

    public final WritableMap result;
    public final ActionMode actionMode;

    @Override
    public final void onReceiveValue(Object received) {
        String value = (String) received;
        WebViewController webEdit = this.owner.controller;
        MenuItem menu = this.menuItem;

        // The menu item's id indexes controller.menuItems, and that entry supplies the label and
        // key copied into the event.
        Map contextMenuItem =
                (Map) webEdit.menuItems.get(menu.getItemId());

        String label = (String) contextMenuItem.get("label");

        WritableMap writableMap = this.result;
        writableMap.putString("label", label);
        writableMap.putString("key", (String) contextMenuItem.get("key"));
        JSONObject jSONObject = null;
        // Any parse failure or a missing selection key yields an empty string: a reply of null
        // fails to parse, while {"selection":"hi"} gives hi.
        try {
            jSONObject = new JSONObject(value);
            value = jSONObject.getString("selection");
        } catch (JSONException ex) {
            value = "";
        }
        writableMap.putString("selectedText", value);
        // The action mode is finished only after the event carrying the label, the key and
        // selectedText has been dispatched.
        webEdit.dispatchEvent(webEdit, new EventEmitter(
                WebViewWrapper.getReactTag(webEdit), writableMap, 1));
        this.actionMode.finish();
    }

    public SelectionCallback(TextSelectionHelper webEdit, MenuItem item, WritableMap writableMap, ActionMode actionMode) {
        this.owner = webEdit;
        this.menuItem = item;
        this.result = writableMap;
        this.actionMode = actionMode;
    }
}
