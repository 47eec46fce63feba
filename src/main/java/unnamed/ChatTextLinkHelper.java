package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;

/** Links in chat text. */
public final class ChatTextLinkHelper {

    /**
     * An http(s) link in a chat message: a tap opens it in the app's own web screen (not trusted),
     * or as a plain link where no activity is at hand.
     */
    public static final class InAppWebSpan extends URLSpan {
        public InAppWebSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();
            if (context instanceof Activity) {
                context.startActivity(ChatIntentFactory.createCommonWebIntent((Activity) context, getURL(), null, false));
            } else {
                super.onClick(widget);
            }
        }
    }
}
