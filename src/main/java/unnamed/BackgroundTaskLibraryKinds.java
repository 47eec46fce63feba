// Copy of library internals (Media3 audio track release, Sentry view hierarchy) split out of BackgroundTask; left out of the build: no app path builds these kinds and their classes are absent or obfuscated. Kind 5 (the transfer sheet's send) is app code nothing builds: ResizableBottomSheetFragment is absent.
package unnamed;

import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import io.sentry.ILogger;
import io.sentry.android.core.ViewHierarchyEventProcessor;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class BackgroundTaskLibraryKinds implements Runnable {
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;

    public BackgroundTaskLibraryKinds(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, Object fifthArg, int taskType) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
    }

    @Override
    public final void run() {
        switch(taskType) {
            case 0: {
                AudioTrack audioTrack = (AudioTrack) firstArg;
                RecyclableHolder holder = (RecyclableHolder) secondArg;
                Handler handler = (Handler) thirdArg;
                TaskCallback callback = (TaskCallback) fourthArg;
                ShareRunningInfo runningInfo = (ShareRunningInfo) fifthArg;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                }
                finally {
                    if(holder != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new UiTaskRunnable(6, holder, callback));
                    }
                    runningInfo.release();
                    synchronized(TrackPool.lock) {
                        if(--TrackPool.activeCount == 0) {
                            TrackPool.executor.shutdown();
                            TrackPool.executor = null;
                        }
                    }
                }
                return;
            }
            case 5: {
                ResizableBottomSheetFragment sheet = (ResizableBottomSheetFragment) firstArg;
                String amount = (String) secondArg;
                String clientRequestId = (String) thirdArg;
                String payPassword = (String) fourthArg;
                String note = (String) fifthArg;
                Handler handler = sheet.mainHandler;
                String tradeNo = "";
                HttpURLConnection urlConnection = null;
                try {
                    Context context = sheet.getContext();
                    String token = WalletAuth.getToken(context);
                    if(TextUtils.isEmpty(token)) {
                        throw new IllegalStateException(sheet.getLocalizedString("chat_transfer_wallet_login"));
                    }

                    JSONObject request = new JSONObject();
                    request.put("to_email", sheet.toEmail);
                    request.put("currency", sheet.currency);
                    request.put("amount", amount);
                    request.put("client_request_id", clientRequestId);
                    request.put("pay_password", payPassword);
                    urlConnection = (HttpURLConnection)new URL("https://wallet.example/api/coin/transfer").openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Authorization", "Bearer " + token);
                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setReadTimeout(20000);
                    urlConnection.setDoOutput(true);
                    try(OutputStream outputStream = urlConnection.getOutputStream()) {
                        outputStream.write(request.toString().getBytes(StandardCharsets.UTF_8));
                    }

                    JSONObject response = ResizableBottomSheetFragment.parseJsonResponse(urlConnection);
                    if(!ResizableBottomSheetFragment.isSuccessResponse(response, urlConnection.getResponseCode())) {
                        throw new IllegalStateException(response.optString("msg", response.optString("message", sheet.getLocalizedString("chat_transfer_failed"))));
                    }

                    JSONObject data = response.optJSONObject("data");
                    String[] tradeNoCandidates = new String[]{data != null ? data.optString("trade_no") : "", data != null ? data.optString("transaction_id") : "", clientRequestId};
                    // First non-empty id wins.
                    for(int i = 0; i < tradeNoCandidates.length; ++i) {
                        String candidate = tradeNoCandidates[i];
                        if(!TextUtils.isEmpty(candidate)) {
                            tradeNo = candidate;
                            break;
                        }
                    }

                    JSONObject transferMessage = new JSONObject();
                    transferMessage.put("message_kind", "transfer");
                    transferMessage.put("packet_id", "transfer:" + tradeNo);
                    transferMessage.put("transfer_id", tradeNo);
                    transferMessage.put("amount", amount);
                    transferMessage.put("currency", sheet.currency);
                    transferMessage.put("message", TextUtils.isEmpty(note) ? sheet.getLocalizedString("chat_transfer_default_note") : note);
                    transferMessage.put("sender_uid", StorageUtils2.getDeviceId());
                    transferMessage.put("receiver_uid", sheet.receiverUid);
                    transferMessage.put("receiver_email", sheet.toEmail);
                    transferMessage.put("status", 1);
                    transferMessage.put("created_at", System.currentTimeMillis());
                    handler.post(new TaskRunnable3(16, sheet, transferMessage));
                }
                catch(Exception e) {
                    Log.e("TransferSendSheet", "", e);
                    String errorMessage = TextUtils.isEmpty(e.getMessage()) ? sheet.getLocalizedString("chat_transfer_failed") : e.getMessage();
                    handler.post(new TaskRunnable3(17, sheet, errorMessage));
                }
                finally {
                    if(urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                return;
            }
            default: {
                ViewHierarchyEventProcessor.a(((AtomicReference)firstArg), ((View)secondArg), ((List)thirdArg), ((CountDownLatch)fourthArg), ((ILogger)fifthArg));
                return;
            }
        }
    }
}
