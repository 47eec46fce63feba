package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;

/**
 * The voice room's microphone-permission dialog buttons: mode 0 opens the app's system settings,
 * 1 asks for the microphone again (the answer comes back to onRequestPermissionsResult), 2
 * cancels. Modes 0 and 2 answer the waiting launch request with the refusal.
 */
public final class PermissionDialogClick implements DialogInterface.OnClickListener {
    public final VoiceRoomFlutterActivity owner;
    public final int mode;

    public PermissionDialogClick(VoiceRoomFlutterActivity owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 1) {
            owner.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
            return;
        }
        if (mode == 0) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + owner.getPackageName()));
            owner.startActivity(intent);
        }
        if (owner.pendingResult != null) {
            owner.pendingResult.error("PERMISSION_DENIED", "麦克风权限被拒绝", null);
            owner.pendingResult = null;
        }
    }
}
