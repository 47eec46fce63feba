package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Observer;

/**
 * Asks the user for runtime permissions from any activity. onGranted is told (with null) when all
 * are granted, at once if they already are; onDenied gets the list of the refused ones.
 */
public final class PermissionHelper {
    private static final String TAG = "PermissionHelper";

    public static void requestPermissions(Activity activity, Observer onGranted, Observer onDenied, boolean showRationale, String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (onGranted != null) {
                onGranted.update(null, null);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.onGranted = onGranted;
        fragment.onDenied = onDenied;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** A view-less fragment that makes the request and takes its result. */
    public static final class RequestFragment extends Fragment {
        String[] permissions;
        Observer onGranted;
        Observer onDenied;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < requested.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(requested[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                if (onGranted != null) {
                    onGranted.update(null, null);
                }
            } else if (onDenied != null) {
                onDenied.update(null, denied);
            }
        }
    }
}
