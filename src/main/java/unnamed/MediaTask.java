/*
 * Runnable that opens a file in the big-file viewer from a GroupMediaFlutterActivity and then
 * answers the Flutter method call. The constructor stores the activity, file name, extra string,
 * stamp and MethodChannel.Result as plain Objects, and run casts them back; mode is always 1 and
 * run has only a default branch.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.Surface;

import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

public final class MediaTask implements Runnable {

    public final int mode;

    public final Object target;

    public final Object name;

    public final Object extra;

    public final long stamp;

    public final Object callback;

    @Override
    public final void run() {
        int mode = this.mode;
        long stamp2;
        Object callback2;
        Object extra2;
        Object name2;
        Object target2;
        switch (mode) {
            default:
                target2 = this.target;
                name2 = this.name;
                extra2 = this.extra;
                stamp2 = this.stamp;
                callback2 = this.callback;
                Context context = (GroupMediaFlutterActivity) target2;
                try {
                    // The name is appended to the save directory with no separator added, and the
                    // viewer gets the parent folder of the result; e.g. dir/ plus docs/a.pdf gives
                    // dir/docs.
                    String filePath = StoragePathUtils.getFileSaveDir() + name2;
                    context.startActivity(ChatIntentFactory.createBigFileViewerIntent(context, (String) name2, new File(filePath).getParent(), (String) extra2, stamp2));
                } catch (Exception e) {
                    Log.w("GroupMediaFlutterAct", "openFile failed", e);
                }
                ((MethodChannel.Result) callback2).success(null);
                return;
        }
    }

    public MediaTask(GroupMediaFlutterActivity groupMediaFlutterActivity, String str, String str2, long j, MethodChannel.Result result) {
        this.mode = 1;
        this.target = groupMediaFlutterActivity;
        this.name = str;
        this.extra = str2;
        this.stamp = j;
        this.callback = result;
    }
}
