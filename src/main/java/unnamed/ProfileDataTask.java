/*
 * Each run ends by posting a reply object to the fragment's mainHandler, which answers the Flutter
 * result on the main thread. Kind 0 replies through ResultReplyTask, ReplyRunnable or
 * ExceptionPoster, depending on how far it got. Every kind other than 0 takes the wallet path,
 * which always answers through DappOpener 23 with the DataFromServer it built.
 */
package unnamed;

import android.os.Handler;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Background work of the mine page; the result is answered through the fragment's main handler.
 * Kind 0: upload the picture at value as one of the user's album photos (copied into the image
 * cache under its MD5 first), answering {"success": ok, "fileName": name}. Kind 1: the wallet
 * balance of the user value, read from the wallet server with the stored payment token and
 * answered by DappOpener kind 23 ({"total", "usdt"}, "0.00" when it can't be had).
 */
public final class ProfileDataTask implements Runnable {
    public final int kind;
    public final MineImagePickerFragment fragment;
    public final MethodChannel.Result result;
    public final String value;

    public ProfileDataTask(int kind, MineImagePickerFragment fragment, MethodChannel.Result result, String value) {
        this.kind = kind;
        this.fragment = fragment;
        this.result = result;
        this.value = value;
    }

    @Override
    public final void run() {
        Handler mainHandler = this.fragment.mainHandler;
        switch (this.kind) {
            case 0:
                try {
                    File source = new File(this.value);
                    UserEntity me = MyApplication.sInstance.imManager.currentUser;
                    String cacheDir = ProfileImageUploader.getCacheDir();
                    // A missing source file, no signed-in user or no storage (a null cache dir)
                    // all get the same ResultReplyTask 2 reply, and nothing is copied or uploaded.
                    if (!source.exists() || me == null || cacheDir == null) {
                        mainHandler.post(new ResultReplyTask(2, this.result));
                        return;
                    }
                    File dir = new File(cacheDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The copy is named by the hex MD5 of its bytes plus ".jpg", so a picture
                    // picked twice gets the same name, and that name is what the reply's fileName
                    // carries.
                    File photo = new File(dir, FileUtils2.md5Hex(FileUtils2.readBytes(source)) + ".jpg");
                    FileUtils2.copyFile(source, photo);
                    boolean ok = ProfileImageUploader.uploadNow(AppEnvironment.baseUrl + "MyPhotoUploader", me.getUser_uid(), photo);
                    HashMap map = new HashMap();
                    map.put("success", ok);
                    map.put("fileName", photo.getName());
                    mainHandler.post(new ReplyRunnable(this.result, map, 0));
                } catch (Exception e) {
                    // Exceptions thrown on the way, such as while reading or copying the file,
                    // land here. An upload the server refused does not, since uploadNow returns
                    // false and the map then carries success false.
                    mainHandler.post(new ExceptionPoster(this.result, e, 1));
                }
                return;
            default:
                // This starts as the library's default failure, so a missing token, a non-200
                // answer or an exception all leave it failed.
                DataFromServer response = DataFromServer.createDefaultFailed();
                HttpURLConnection conn = null;
                try {
                    String token = CacheCleaner.getPaymentToken(this.fragment.getContext());
                    if (token != null && !token.isEmpty()) {
                        conn = (HttpURLConnection) new URL(AppEnvironment.route("https://api.wallet.example/api/user/usertoken")).openConnection();
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("Authorization", "Bearer " + token);
                        conn.setRequestProperty("Accept", "application/json");
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        // Only HTTP 200 counts; any other code leaves the response failed and the
                        // body unread.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream in = conn.getInputStream();
                            ByteArrayOutputStream body = new ByteArrayOutputStream();
                            byte[] buf = new byte[4096];
                            // read returns -1 at end of stream, which ends the loop. The whole
                            // body is buffered before it is decoded as UTF-8.
                            for (int n; (n = in.read(buf)) > 0; ) {
                                body.write(buf, 0, n);
                            }
                            in.close();
                            response.setSuccess(true).setReturnValue(body.toString("UTF-8"));
                        }
                    }
                } catch (Exception e) {
                    android.util.Log.w("MyFlutter", "wallet balance of " + this.value + " not read", e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // This is posted after the try in every case, so the call is answered even when
                // the balance could not be read.
                mainHandler.post(new DappOpener(this.fragment, 23, response, this.result));
                return;
        }
    }
}
