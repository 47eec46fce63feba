/*
 * Runs one of two background jobs, chosen by the constructor through mode. Mode 0 sends a GET
 * request asking for an email code and reports failures to the email login screen on its UI
 * thread. Mode 1 shows a loading view, requests a device list through ChatServiceManager, then
 * hides the view, copies the devices into the ClaimResult and refreshes the holder. holder has two
 * roles: the DeviceListHolder in mode 1 and the caught exception in mode 0.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.selsatec.chat.logic.main.EmailLoginActivity;
import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.shop.dto.Device;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

public final class EmailCodeTask extends AsyncTask {
    public final int mode;
    public final Object input;
    public final Object callback;
    public Object holder;

    public EmailCodeTask(String str, MultiDispatcher sendCodeCallback) {
        mode = 0;
        this.input = str;
        this.callback = sendCodeCallback;
    }

    public EmailCodeTask(DeviceListHolder hold, FragmentActivity activity, ClaimResult claimResult) {
        mode = 1;
        this.holder = hold;
        this.input = activity;
        this.callback = claimResult;
    }

    @Override
    public final Object doInBackground(Object[] voidArr) {
        switch (mode) {
            case 0:
                try {
                    // The email is URL-encoded as UTF-8 so characters such as '+' or '@' reach the
                    // server intact inside the query string.
                    String str = "https://api-c.service.example/api/email/code?email="
                            + URLEncoder.encode(String.valueOf((String) this.input), "UTF-8") + "&event=register-login";
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(AppEnvironment.route(str)).openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    // A 15-second connect or read timeout throws, which lands in the catch below.
                    httpURLConnection.setConnectTimeout(15000);
                    httpURLConnection.setReadTimeout(15000);
                    int responseCode = httpURLConnection.getResponseCode();
                    // For any status outside 200-299 the body is read from the error stream, so
                    // error responses are logged too.
                    BufferedReader bufferedReader = (responseCode < 200 || responseCode >= 300) ? new BufferedReader(new InputStreamReader(httpURLConnection.getErrorStream())) : new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                    }
                    bufferedReader.close();
                    httpURLConnection.disconnect();
                    Log.d("or1", "Send code response: " + sb.toString());
                    if (new Gson().fromJson(sb.toString(), SendCodeResponse.class) != null) {
                        throw new ClassCastException();
                    }
                    return null;
                } catch (Exception e) {
                    LogHelper.logError(e, new StringBuilder("Send code error: "), "or1", e);
                    this.holder = e;
                    return null;
                }
            default:
                ((ClaimResult) this.callback).getClass();
                // The shared ChatServiceManager is created on first use and reused afterwards.
                if (ChatServiceManager.instance == null) {
                    ChatServiceManager.instance = new ChatServiceManager(0);
                }
                return ChatServiceManager.instance.getService().sendRequest(DataFromClient.create().setProcessorId(8003).setJobDispatchId(2).setActionId(5));
        }
    }

    @Override
    public final void onPostExecute(Object dataFromServer) {
        switch (mode) {
            case 0:
                if (dataFromServer != null) {
                    throw new ClassCastException();
                }
                MultiDispatcher sendCodeCallback = (MultiDispatcher) this.callback;
                // With no callback, the outcome is not reported anywhere.
                if (sendCodeCallback != null) {
                    Activity emailLoginActivity = (EmailLoginActivity) sendCodeCallback.target;
                    // This posts to the activity's UI thread: the network-error prefix plus the
                    // exception message if an exception was stored, otherwise the
                    // server-no-response text.
                    if (((Exception) this.holder) != null) {
                        String str = "网络错误: " + ((Exception) this.holder).getMessage();
                        emailLoginActivity.runOnUiThread(new UiTaskRunnable(22, sendCodeCallback, str));
                    } else {
                        emailLoginActivity.runOnUiThread(new UiTaskRunnable(22, sendCodeCallback, "服务器无响应"));
                    }
                }
                return;
            default:
                DataFromServer dfs = (DataFromServer) dataFromServer;
                DeviceListHolder hold = (DeviceListHolder) this.holder;
                // A null result or a failed isSuccess check only logs, leaving the loading view
                // visible and the device list untouched.
                if (dfs == null || !PlayerCommands.isSuccess(dfs, (Activity) this.input)) {
                    Log.d("w50", "--失败");
                    return;
                }
                Log.d("w50", "--成功");
                ((LinearLayout) hold.loadingView).setVisibility(8);
                // A null return value leaves the old devices and the loaded flag as they were and
                // skips refresh. Otherwise the list is fully replaced, not appended to.
                ArrayList<Device> list = (ArrayList<Device>) dfs.getReturnValue();
                if (list != null) {
                    ClaimResult claimResult = (ClaimResult) this.callback;
                    ArrayList<Device> story = (ArrayList) claimResult.devices;
                    story.clear();
                    claimResult.loaded = true;
                    Iterator<Device> iterator = list.iterator();

                    while (iterator.hasNext()) {
                        Device device = (Device) iterator.next();
                        story.add(device);
                    }

                    hold.refresh();
                }
        }
    }

    @Override
    public void onPreExecute() {
        // Mode 1 shows the loading view (0 is View.VISIBLE) on the UI thread before the background
        // request starts. Mode 0 falls back to the default behaviour.
        switch (mode) {
            case 1:
                ((LinearLayout) ((DeviceListHolder) this.holder).loadingView).setVisibility(0);
                break;
            default:
                super.onPreExecute();
        }
    }
}
