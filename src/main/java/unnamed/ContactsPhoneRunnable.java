package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import life.dp.app.R;

/**
 * Invites a phone contact: opens the messaging app with the invitation addressed to the number
 * (kind 1 a number from the contacts screen, kind 0 one picked from the system contacts).
 */
public final class ContactsPhoneRunnable implements Runnable {
    public final Activity activity;
    public final String phone;
    public final int kind;

    public ContactsPhoneRunnable(Activity activity, String phone, int kind) {
        this.activity = activity;
        this.phone = phone;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            intent.putExtra("sms_body", activity.getString(R.string.contact_invite_sms_body));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.w("ContactsFlutterActivity", "无法打开短信邀请", e);
        }
    }
}
