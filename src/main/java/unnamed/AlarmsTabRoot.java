package unnamed;

import android.app.Activity;

import com.selsatec.android.widget.ActivityRoot;

/**
 * The chats tab's hold on the main screen: it keeps the title bar's text in the current language.
 */
public final class AlarmsTabRoot extends TabRoot {

    public AlarmsTabRoot(Activity activity) {
        super(activity);
    }

    public void refreshTitleBar() {
        ActivityRoot root = (ActivityRoot) activity;
        root.setTitle(LocaleStrings.translate(root, "message_page_title"));
    }
}
