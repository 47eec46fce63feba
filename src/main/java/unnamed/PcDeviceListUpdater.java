/*
 * Fills a PcDevicesActivity from a JSON response on the main thread, re-posting itself through
 * runOnUiThread when started elsewhere. In mode 0 it hides the loading bar and clears the list. On
 * a non-"ok" code it shows a message picked by that code; otherwise it adds one card per entry
 * whose slot is "pc", with a name, a status line and a kick button. In any other mode it warns on
 * a non-"ok" code, shows the loading bar and starts DispatchRunnable10(activity, 18) on a new
 * "md-devices" thread.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.multidevice.PcDevicesActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * mode 0: shows the loaded device list; any other mode: handles the login result and reloads the list.
 */
public final class PcDeviceListUpdater implements Runnable {
    public final int mode;
    public final PcDevicesActivity activity;
    /**
     * Read only in run; the "code", "list" and per-device fields it uses come from this object.
     */
    public final JSONObject response;

    public PcDeviceListUpdater(PcDevicesActivity activity, JSONObject response, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        // A log-out's answer comes on a worker of the task pool (AppExecutors.post): the views are the main thread's.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(this);
            return;
        }
        switch (mode) {
            case 0:
                // A finishing activity is left alone, and its views are not touched.
                if (!activity.isFinishing()) {
                    activity.loadingBar.setVisibility(View.GONE);
                    // Old cards are cleared first, so running again does not duplicate them.
                    activity.deviceList.removeAllViews();
                    String code = response.getString("code");
                    // "ok".equals handles a null code. "relogin" maps to md_pc_login_relogin,
                    // "disabled" to md_pc_login_disabled, and anything else, including a missing
                    // code, to md_pc_login_failed.
                    if (!"ok".equals(code)) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.emptyView.setText(LocaleStrings.translate(activity,
                                "relogin".equals(code) ? "md_pc_login_relogin" :
                                "disabled".equals(code) ? "md_pc_login_disabled" :
                                "md_pc_login_failed"));
                    } else {
                        JSONArray devices = response.getJSONArray("list");
                        int pcCount = 0;
                        // A missing "list" adds no cards, so pcCount stays 0 and the empty view is
                        // shown.
                        if (devices != null) {
                            for (int i = 0; i < devices.size(); i++) {
                                JSONObject d = devices.getJSONObject(i);
                                // Null elements and entries whose slot is not "pc" are skipped, so
                                // pcCount counts only cards actually added.
                                if (d == null || !"pc".equals(d.getString("slot"))) continue;
                                pcCount++;
                                // build card view
                                LinearLayout card = new LinearLayout(activity);
                                card.setOrientation(LinearLayout.HORIZONTAL);
                                card.setGravity(Gravity.CENTER_VERTICAL);
                                // Padding is 16dp left (rounded), 14dp top and bottom and 12dp
                                // right.
                                card.setPadding(ImageUtils.dpToPxRounded(activity, 16),
                                        ImageUtils.dpToPx(activity, 14), ImageUtils.dpToPx(activity, 12),
                                        ImageUtils.dpToPx(activity, 14));
                                GradientDrawable bg = new GradientDrawable();
                                bg.setColor(Color.WHITE);
                                bg.setCornerRadius(ImageUtils.dpToPx(activity, 10));
                                card.setBackground(bg);
                                LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                cardLp.bottomMargin = ImageUtils.dpToPx(activity, 10);
                                card.setLayoutParams(cardLp);

                                // left info column
                                LinearLayout info = new LinearLayout(activity);
                                info.setOrientation(LinearLayout.VERTICAL);
                                TextView name = new TextView(activity);
                                String nm = d.getString("name");
                                // A missing or empty name falls back to a fixed label.
                                name.setText(nm == null || nm.isEmpty() ? "Dp.Life Desktop" : nm);
                                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                name.setTextColor(Color.parseColor("#1C1C1E"));
                                info.addView(name);
                                TextView meta = new TextView(activity);
                                // fastjson's getBooleanValue and getLongValue give false and 0 for
                                // missing fields, so such a device reads as offline with no time
                                // shown.
                                boolean online = d.getBooleanValue("online");
                                StringBuilder metaText = new StringBuilder(
                                        LocaleStrings.translate(activity, online ? "md_devices_online" : "md_devices_offline"));
                                // created is taken as epoch milliseconds. The status, formatted
                                // time and IP are joined by " · ", and any missing part is left
                                // out.
                                long created = d.getLongValue("created");
                                if (created > 0) {
                                    // The time is formatted in the default locale and time zone,
                                    // with a new formatter for each device.
                                    metaText.append(" \u00b7 ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(created)));
                                }
                                String ip = d.getString("ip");
                                if (ip != null && !ip.isEmpty()) {
                                    metaText.append(" \u00b7 ").append(ip);
                                }
                                meta.setText(metaText.toString());
                                meta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                // Green marks an online device and grey an offline one.
                                meta.setTextColor(Color.parseColor(online ? "#07C160" : "#8E8E93"));
                                LinearLayout.LayoutParams metaLp = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                metaLp.topMargin = ImageUtils.dpToPxRounded(activity, 4);
                                info.addView(meta, metaLp);
                                // Zero width with weight 1 lets the info column take the leftover
                                // space, which keeps the kick button at the right edge.
                                card.addView(info, new LinearLayout.LayoutParams(
                                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

                                // kick button
                                TextView kickBtn = new TextView(activity);
                                kickBtn.setText(LocaleStrings.translate(activity, "md_devices_kick"));
                                kickBtn.setTextColor(Color.parseColor("#FF3B30"));
                                kickBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                kickBtn.setPadding(ImageUtils.dpToPx(activity, 12), ImageUtils.dpToPx(activity, 8),
                                        ImageUtils.dpToPx(activity, 12), ImageUtils.dpToPx(activity, 8));
                                String sid = d.getString("sid");
                                // The listener gets the device's sid as read, possibly null, with
                                // action 6.
                                kickBtn.setOnClickListener(new DeviceActionListener(6, activity, sid));
                                card.addView(kickBtn);

                                activity.deviceList.addView(card);
                            }
                        }
                        // The empty text is set after the loop and shown only when no PC card was
                        // added.
                        activity.emptyView.setText(LocaleStrings.translate(activity, "md_devices_empty"));
                        activity.emptyView.setVisibility(pcCount == 0 ? View.VISIBLE : View.GONE);
                    }
                }
                break;

            default:
                if (!activity.isFinishing()) {
                    String loginCode = response.getString("code");
                    // A failed login only brings up a warning toast; the list request below still
                    // runs.
                    if (!"ok".equals(loginCode)) {
                        ImageUtils.showToast(activity,
                                LocaleStrings.translate(activity, "md_pc_login_failed"),
                                Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
                    }
                    // The loading bar shown here is hidden again when mode 0 runs.
                    activity.loadingBar.setVisibility(View.VISIBLE);
                    // A new thread is started on every run, so the work stays off the main thread.
                    Thread t = new Thread(new DispatchRunnable10(activity, 18), "md-devices");
                    t.start();
                }
                break;
        }
    }
}
