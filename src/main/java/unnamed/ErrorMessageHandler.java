package unnamed;

import android.content.Context;

import com.selsatec.android.widget.WidgetUtils;

/**
 * Shows an error the server reports over the IM link (its text, e.g. why a friend request could not
 * be processed) to the user as a toast.
 */
public final class ErrorMessageHandler {

    public static void handle(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        AppExecutors.postToMain(() -> ImageUtils.showToast(context, message, 1, WidgetUtils.ToastType.WARN));
    }
}
