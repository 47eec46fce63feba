package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @-mentions in a group chat's input. Typing '@' (or the "+" panel's mention item) opens the
 * group member chooser (TargetChooseActivity, source 8, request 1013, the Boolean tag telling
 * whether the '@' still has to be written); the page hands the pick to insertMention, which writes
 * "@name " at atPosition and remembers the uid in map. A mention whose "@name" is edited out of
 * the text is forgotten; getAtTargets lists the rest for the send.
 */
public final class ChatTextWatcher implements TextWatcher {
    public AbstractChattingActivity activity;
    /** the group id */
    public String targetId;
    public DraftHolder map;
    /** set while the keyboard is being put away before the chooser (see KeyboardHideTask) */
    public boolean pending;
    /** set from opening the chooser until its result came back */
    public boolean sending;
    public boolean waiting;
    /** set while this watcher writes into the input itself, so its own '@' opens nothing */
    public boolean locked;
    /** where the picked member's name goes */
    public int atPosition;
    public int index;
    public Object watcher;

    /** Opens the member chooser; withAt: the '@' is written with the name (not typed by the user). */
    public void triggerMention(boolean withAt) {
        if (sending || waiting) {
            return;
        }
        EditText edit = activity.getInputEditText();
        if (withAt && edit != null) {
            int pos = edit.getSelectionStart();
            atPosition = pos < 0 ? edit.getText().length() : pos;
        }
        sending = true;
        waiting = true;
        activity.draftRestoreLocked = true;
        activity.startActivityForResult(ChatIntentFactory.createForwardTargetIntent(activity, 8, null, null, null, null, Boolean.valueOf(withAt), targetId), 1013);
    }

    /** Writes ("@" when withAt) name + " " at position and remembers uid as mentioned. */
    public void insertMention(boolean withAt, String uid, int position, String name) {
        EditText edit = activity.getInputEditText();
        if (edit == null || uid == null || name == null) {
            return;
        }
        Editable text = edit.getText();
        int at = Math.max(0, Math.min(position, text.length()));
        locked = true;
        try {
            text.insert(at, (withAt ? "@" : "") + name + " ");
        } finally {
            locked = false;
        }
        map.drafts.put(uid, name);
    }

    /** The uids still mentioned in the input. */
    public List<String> getAtTargets() {
        return new ArrayList<>(map.drafts.keySet());
    }

    /** Shows (focus and keyboard) or puts away the input's keyboard; either way the pending step ends. */
    public void setVisible(boolean visible) {
        pending = false;
        EditText edit = activity.getInputEditText();
        if (edit == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) ((Activity) activity).getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            edit.requestFocus();
            if (imm != null) {
                imm.showSoftInput(edit, 0);
            }
        } else if (imm != null) {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // one '@' typed by the user: the chosen name goes right after it
        if (!locked && count == 1 && before == 0 && s.charAt(start) == '@') {
            atPosition = start + 1;
            triggerMention(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        Iterator<Map.Entry<String, String>> it = map.drafts.entrySet().iterator();
        while (it.hasNext()) {
            if (!text.contains("@" + it.next().getValue())) {
                it.remove();
            }
        }
    }
}
