/*
 * Runs one of three background jobs, picked by the mode its constructor sets: decoding a code from
 * a bitmap for the scan screen, fetching a group's info, or submitting the registration form.
 * doInBackground does the work and returns a string or null. onPostExecuteImpl then branches on
 * the same mode to return the scan text, open a screen, update the group cache or show an error
 * dialog. The untyped context and payload fields carry state from one phase to the next.
 * openGroupInfo is how the group-info mode is started, and it falls back to the cached group when
 * the task can't run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;
import com.selsatec.chat.logic.register.RegisterActivity;
import com.selsatec.chat.logic.register.RegisterSuccessActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.http.logic.dto.UserRegisterDTO;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.util.CodeUtils;

import java.util.Map;

import life.dp.app.R;

// mode 0: decode a QR code from a bitmap, 1: query group info, 2: submit a registration
public final class ActionTask extends AsyncTaskBase {
    /**
     * Fixed by the constructor: 0 for the scan constructor, 1 for (Context, String) and 2 for
     * (RegisterActivity). Every callback branches on it, and the default branches of
     * doInBackground and onPostExecuteImpl handle mode 2.
     */
    public final int mode;
    /**
     * Holds the scan or register activity in modes 0 and 2. In mode 1 doInBackground sets it to
     * the user id string, while the activity is reached through the base class's own context.
     */
    public Object context;
    /**
     * Holds the Bitmap in mode 0, the group id in mode 1 and the UserRegisterDTO in mode 2.
     */
    public Object payload;

    @Override
    public final Object doInBackground(Object[] args) {
        switch (mode) {
            case 0:
                Bitmap bitmap = (Bitmap) payload;
                // Passes the library's full hint set, so the decoder is not limited to one barcode
                // format.
                Map decodeHints = DecodeFormatManager.ALL_HINTS;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                // Copies the ARGB pixels with a stride equal to the width, so the array holds the
                // rows back to back: pixel (x, y) is at y * width + x.
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                // Decodes the source and, when it finds nothing, its inverted image; errors are
                // logged and give null.
                Result result = CodeUtils.parseCodeResult(source, decodeHints);
                // Null means no code was found, and onPostExecuteImpl then shows the failure
                // dialog.
                return result != null ? result.getText() : null;
            case 1:
                // Expects args as group id then user id. They are kept in fields so onPostExecuteImpl can
                // log them.
                payload = (String) args[0];
                context = (String) args[1];
                return HttpApi.queryGroupInfo((String) payload, (String) context);
            default:
                String[] params = (String[]) args;
                RegisterActivity registerActivity = (RegisterActivity) context;

                UserRegisterDTO userRegisterDTO = new UserRegisterDTO();
                userRegisterDTO.setNickname(String.valueOf(registerActivity.nicknameEdit.getText()));
                userRegisterDTO.setUser_mail(String.valueOf(registerActivity.emailEdit.getText()).toLowerCase());
                userRegisterDTO.setUser_psw(String.valueOf(registerActivity.passwordEdit.getText()));
                // Sends "1" when the man radio is checked and "0" otherwise.
                userRegisterDTO.setUser_sex(registerActivity.manRadio.isChecked() ? "1" : "0");
                // Kept so onPostExecuteImpl can attach the new uid and hand the whole DTO to the success
                // screen.
                payload = userRegisterDTO;

                // Serializes the DTO to JSON with Gson and sends it as the request's data.
                // onPostExecuteImpl treats a null response as a failed submission.
                return HttpApi.sendRequest(MiscUtils2.buildDataRequest(1008, 1, 7).setNewData(new Gson().toJson(userRegisterDTO)));
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (mode) {
            case 2:
                // Re-enables the submit button after the base handling, undoing the disable done
                // in onPreExecute.
                super.onPostExecute(result);
                RegisterActivity registerActivity = (RegisterActivity) context;
                registerActivity.submitButton.setEnabled(true);
                break;
            default:
                super.onPostExecute(result);
        }
    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            case 2:
                super.onPreExecute();
                RegisterActivity registerActivity = (RegisterActivity) context;
                // Disables the button before the request starts, so repeated taps can't submit the
                // form twice while it runs.
                registerActivity.submitButton.setEnabled(false);
                break;
            default:
                super.onPreExecute();
        }
    }

    @Override
    public final void onPostExecuteImpl(Object resultObj) {
        switch (mode) {
            case 0:
                QRCodeScanActivity scanActivity = (QRCodeScanActivity) context;

                String scanText = (String) resultObj;
                if (scanText == null) {
                    int defaultValue = QRCodeScanActivity.defaultValue;
                    Log.w("QRCodeScanActivity", "二维码识别失败，识别从相册中选择的图片后result=null!");

                    ImageUtils.showInfoDialog(scanActivity, scanActivity.getString(R.string.general_error), scanActivity.getString(R.string.qrcode_scan_activity_distinguish_fail));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("SCAN_RESULT", scanText);
                    // The caller reads the decoded text from "SCAN_RESULT".
                    scanActivity.setResult(Activity.RESULT_OK, intent);
                    scanActivity.finish();
                }
                break;
            case 1:
                // The base class's context, which is the activity given to openGroupInfo. It is
                // cast to Activity below, so it must be one.
                Context ctx = super.context;
                String groupJson = (String) resultObj;
                if (groupJson != null) {
                    // If the response can't be parsed into a group, the code falls through to the
                    // not-found dialog.
                    GroupEntity group = HttpApi.parseGroupInfo(groupJson);
                    if (group != null) {
                        // Member path: refreshes the cached group entry, opens the info screen and
                        // returns before the dialog code below.
                        if (group.myselfIsInGroup()) {
                            String gid = (String) payload;
                            String myUid = (String) context;
                            Log.i("yx4", "【查询群信息】gid=" + gid + ", myUserId=" + myUid + " 【结果：YES-我在此群内】(尝试更新群列表缓存中的信息为最新）");

                            int launchState = MyApplication.launchState;
                            ((MyApplication) ctx.getApplicationContext()).imManager.sessionManager.updateGroup(group);

                            Activity activity = (Activity) ctx;
                            int defaultCode = GroupInfoFlutterActivity.DEFAULT_CODE;
                            Intent intentGroup = new Intent(ctx, GroupInfoFlutterActivity.class);
                            intentGroup.putExtra("__groupInfo__", group);
                            // Uses request code 1007, the same one the offline path in
                            // openGroupInfo uses, so the caller handles both results alike.
                            activity.startActivityForResult(intentGroup, 1007);
                            return;
                        }
                        String gid2 = (String) payload;
                        String myUid2 = (String) context;
                        Log.i("yx4", "【查询群信息】gid=" + gid2 + ", myUserId=" + myUid2 + " 【结果：NO-我已不在此群内！】(尝试清除群列表缓存中的记录）");

                        int launchState = MyApplication.launchState;
                        GroupChatHelper helper = ((MyApplication) ctx.getApplicationContext()).imManager.sessionManager;
                        // Non-member path: removes the group from the cache, then falls through to
                        // the not-found dialog.
                        int index = helper.indexOfGroup(group.getG_id());

                        helper.removeGroup(index);
                    }
                }

                // Reached when the response is null, the group can't be parsed or the user is no
                // longer a member. The message is a literal string set on the params, not a
                // resource id.
                VariantHolder dialogBuilder = new VariantHolder(ctx);
                dialogBuilder.setTitleResource(R.string.general_tip);
                ((AlertParams) dialogBuilder.value).message = "没有查到该群信息，该群已解散或您已不在群内！";
                dialogBuilder.setNegativeButtonResource(R.string.general_ok, null);
                dialogBuilder.showDialog();
                break;
            default:
                RegisterActivity registerActivity = (RegisterActivity) context;

                String response = (String) resultObj;
                if (response != null) {
                    ThreadLocal local = HttpApi.threadLocal;
                    // Reads "new_uid" from the response JSON. If isEmpty reports it empty, the
                    // generic failure dialog at the end is shown.
                    String newUid = JSON.parseObject(response).getString("new_uid");
                    if (!StringUtils2.isEmpty(newUid, false)) {
                        // The server reply picks the outcome: "-1" shows the invalid-mail error,
                        // "0" shows the mail-exists error, and any other value, such as "10086",
                        // is taken as the new user id.
                        if (newUid.equals("-1")) {
                            VariantHolder errorDialog = new VariantHolder(registerActivity);
                            errorDialog.setTitleResource(R.string.general_error);
                            errorDialog.setMessageResource(R.string.register_form_error_mail_valid);
                            errorDialog.setPositiveButtonResource(R.string.general_ok, null);
                            errorDialog.setNegativeButtonResource(R.string.general_cancel, null);
                            errorDialog.showDialog();
                            return;
                        }
                        if (newUid.equals("0")) {
                            VariantHolder errorDialog = new VariantHolder(registerActivity);
                            errorDialog.setTitleResource(R.string.general_error);
                            errorDialog.setMessageResource(R.string.register_form_error_mail_exist);
                            errorDialog.setPositiveButtonResource(R.string.general_ok, null);
                            errorDialog.setNegativeButtonResource(R.string.general_cancel, null);
                            errorDialog.showDialog();
                            return;
                        }
                        ((UserRegisterDTO) payload).setUser_uid(newUid);
                        UserRegisterDTO userRegisterDTO = (UserRegisterDTO) payload;
                        Intent successIntent = new Intent(registerActivity, RegisterSuccessActivity.class);
                        successIntent.putExtra("__UserRegisterDTO__", userRegisterDTO);
                        registerActivity.startActivityForResult(successIntent, 3);
                        return;
                    }
                }
                // Generic failure dialog, used for a null response or an empty new_uid.
                VariantHolder failDialog = new VariantHolder(registerActivity);
                failDialog.setTitleResource(R.string.general_error);
                failDialog.setMessageResource(R.string.register_form_error_message);
                failDialog.setPositiveButtonResource(R.string.general_ok, null);
                failDialog.setNegativeButtonResource(R.string.general_cancel, null);
                failDialog.showDialog();
        }
    }

    /**
     * Order of fallbacks: when the network is connected and a user is logged in, it queries the
     * server in the background. Otherwise it opens the cached group if there is one. If neither
     * works, it shows a warning toast.
     */
    public static void openGroupInfo(Activity activity, String groupId) {
        if (ImLinkState.getInstance().networkConnected) {
            UserEntity me = MyApplication.sInstance.imManager.currentUser;
            if (me != null) {
                ActionTask task = new ActionTask(activity, activity.getString(R.string.general_loading));
                // Cleared here because doInBackground fills both fields from the execute
                // arguments.
                task.payload = null;
                task.context = null;
                // The argument order, group id then user id, must match how case 1 of
                // doInBackground reads args.
                task.execute(groupId, me.getUser_uid());

                return;
            }
        }
        GroupChatHelper groupList = MyApplication.sInstance.imManager.sessionManager;
        if (groupList != null) {
            // Offline, or no user logged in: falls back to the locally cached copy of the group,
            // which may be out of date.
            GroupEntity group = groupList.findGroupById(groupId);
            if (group != null) {
                int defaultCode = GroupInfoFlutterActivity.DEFAULT_CODE;
                Intent intent = new Intent(activity, GroupInfoFlutterActivity.class);
                intent.putExtra("__groupInfo__", group);
                activity.startActivityForResult(intent, 1007);

                return;
            }
        }

        ImageUtils.showToast(activity, LocaleStrings.translate(activity, "network_weak_retry"), 1, WidgetUtils.ToastType.WARN);
    }

    /**
     * Group-info mode. The activity and loading message go to the base class, and context and
     * payload are left for doInBackground to fill.
     */
    public ActionTask(Context context, String message) {
        super(context, message);
        mode = 1;
    }

    public ActionTask(RegisterActivity activity) {
        // Passes the base class the "submitting" text, and keeps the activity so the form fields
        // and button can be reached.
        super(activity, activity.getResString(R.string.general_submitting));
        context = activity;
        mode = 2;
        payload = null;
    }

    /**
     * The first activity is kept to receive the result, and the second goes to the base class
     * along with the message.
     */
    public ActionTask(QRCodeScanActivity activity, QRCodeScanActivity activity2, String message, Bitmap bitmap) {
        super(activity2, message);
        mode = 0;
        context = activity;
        payload = bitmap;
    }
}
