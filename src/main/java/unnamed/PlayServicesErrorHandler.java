/*
 * Handler that, on message 1, asks the helper for the Play Services error code of the app context
 * and posts the helper's error notification for a few codes. Messages with any other what value
 * are only logged as a warning.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

public final class PlayServicesErrorHandler extends MainLooperHandler {

     public final GoogleApiHelper availability;

     public final Context appContext;

    public PlayServicesErrorHandler(GoogleApiHelper helper, Context context) {
            // Binds to the calling thread's looper, falling back to the main looper when that
            // thread has none.
            super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 4);
            this.availability = helper;
            // Only the application context is kept, so the handler holds no reference to the
            // caller's context.
            this.appContext = context.getApplicationContext();
        }

    @Override
    public final void handleMessage(Message msg) {
            String tag = "GoogleApiAvailability";
            int msgWhat = msg.what;
            if (msgWhat != 1) {
                String msgInfo = "Don't know how to handle this message: ";
                MiscUtils2.logWarning(msgWhat, msgInfo, tag);
                return;
            }
            Context context = this.appContext;
            int playServicesVersion = PlayServicesVersion.version;
            GoogleApiHelper helper = this.availability;
            int errorCode = helper.getErrorCode(context, playServicesVersion);
            int versionCode = PlayServicesCodes.versionCode;
            // Only these error codes get a resolution notification.
            if (errorCode != 1 && errorCode != 2 && errorCode != 3 && errorCode != 9) {
                return;
            }
            Intent resolutionIntent = helper.getErrorResolutionIntent(context, errorCode, "");
            // A missing resolution intent still shows the notification, just with no PendingIntent
            // attached.
            helper.showErrorNotification(context, errorCode,
                    resolutionIntent == null ? null : PendingIntent.getActivity(context, 0, resolutionIntent, 201326592));
        }

}
