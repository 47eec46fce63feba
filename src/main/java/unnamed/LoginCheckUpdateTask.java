/*
 * Runs the login HTTP call in the background, then handles the reply on the post-execute side. A
 * String result is parsed as JSON. A missing "authed_info" shows a password error dialog.
 * Otherwise the credentials and token type are saved, and the update info and user are parsed.
 * Then either an update dialog is shown, when the server has a newer APK, or the IM login starts
 * with onFinishObserver. A non-String result goes to onLoginError.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;
import com.selsatec.chat.logic.main.loginimpl.TrusnovaAccessKeeper;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.common.dto.AutoUpdateInfoFromServer;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.LoginInfo2;

import java.util.Observer;

import life.dp.app.R;

public final class LoginCheckUpdateTask extends AsyncTaskBase {
    public final LoginInfo2 loginInfo;
    /**
     * Only the failure paths in this class call it, always with null arguments. A successful login
     * never calls it here.
     */
    public final Observer onSuccessObserver;
    public final Observer onFinishObserver;  //登录后并初始化完成后的处理

    public LoginCheckUpdateTask(Activity activity, LoginInfo2 loginInfo
            , Observer onSuccessObserver
            , Observer onFinishObserver){
        super(activity, activity.getResources().getString(R.string.login_form_loading_login));
        //===先保存登陆信息
        this.loginInfo = loginInfo;
        this.onSuccessObserver = onSuccessObserver;
        this.onFinishObserver = onFinishObserver;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Whatever this returns reaches onPostExecuteImpl, where anything other than a String is
        // treated as an invalid reply.
        return HttpApi.login(loginInfo, true);
    }

    @Override
    public final void onPostExecuteImpl(Object result) {
        if (result instanceof String) {
            JSONObject json = JSON.parseObject((String)result);
            String updateInfoJson = json.getString("update_info");
            String userInfoJson = json.getString("authed_info");
            System.out.println("服务端返回>>updateInfoJson="+updateInfoJson+", userInfoJson存在="+(userInfoJson != null));

            if(userInfoJson == null) {//登录错误
                Activity activity = getActivity();
                // With no live activity the method returns here, skipping both the error dialog
                // and the onSuccessObserver notification.
                if(activity == null || activity.isFinishing()){
                    return;
                }

                AlertDialog.Builder vdi = new AlertDialog.Builder(context);
                vdi.setTitle(R.string.login_form_error_psw_tip);
                vdi.setMessage(R.string.login_form_error_psw_message);
                vdi.setPositiveButton(R.string.general_ok, null);
                vdi.show();

                if(onSuccessObserver != null)
                    onSuccessObserver.update(null, null);
            } else {
                //==保存登陆信息
                if(loginInfo != null) {
                    // loginPsw holds the password or, for token logins, the token, so it is passed
                    // here and checked again below.
                    LoginInfoToSave infoToSave = new LoginInfoToSave(loginInfo.getLoginName(), loginInfo.getLoginPsw());
                    //保存一下token（loginPsw字段复用），同时设置 loginType
                    String tokenForSave = loginInfo.getLoginPsw();
                    // There are three cases. Login type "3" is saved as loginType 2 with
                    // TokenManager's refresh token and the "trusnova" session. A value starting
                    // with "eyJ", the start of a JWT, is saved as loginType 1 with
                    // TokenRefresher's refresh token. Anything else only sets the "drixpay"
                    // session and keeps LoginInfoToSave's default type.
                    if ("3".equals(loginInfo.getLoginType())) {
                        //登录类型3：保存 token 与 refreshToken
                        infoToSave.setLoginType(2);
                        infoToSave.setToken(tokenForSave);
                        String pendingRefresh = TokenManager.getInstance().refreshToken;
                        if (pendingRefresh != null) {
                            infoToSave.setRefreshToken(pendingRefresh);
                        }

                        CacheCleaner.setCurrentSession("trusnova");
                        LogUtils.logInfo(new StringBuilder("【登录保存】Kestrel 登录，保存 loginType=2, token长度=")
                                .append(tokenForSave != null ? tokenForSave.length() : 0).append(", refresh长度="),
                                pendingRefresh != null ? pendingRefresh.length() : 0, "Login$CheckUpdateAsyc");
                        // This only logs a warning. The save still goes ahead without a refresh
                        // token.
                        if (pendingRefresh == null || pendingRefresh.isEmpty()) {
                            Log.w("Login$CheckUpdateAsyc", "【登录保存】Kestrel 没有 refreshToken，2 小时后无法续期");
                        }
                    } else if (tokenForSave != null && tokenForSave.startsWith("eyJ")) {
                        //JWT token 登录：保存 token 与 refreshToken
                        infoToSave.setLoginType(1);
                        infoToSave.setToken(tokenForSave);
                        String pendingRefresh = TokenRefresher.getInstance().refreshToken;
                        if (pendingRefresh != null) {
                            infoToSave.setRefreshToken(pendingRefresh);
                        }

                        CacheCleaner.setCurrentSession("drixpay");
                        Log.d("Login$CheckUpdateAsyc", "【登录保存】邮箱登录，保存 loginType=1, token长度=" + tokenForSave.length());
                    } else {
                        //兜底：非 token 登录
                        CacheCleaner.setCurrentSession("drixpay");
                    }
                    // Runs in all three cases. Only login type "3" then schedules a token refresh.
                    LoginInfoStore.save(context, infoToSave);
                    if ("3".equals(loginInfo.getLoginType())) {
                        TrusnovaAccessKeeper.scheduleRefresh(context);
                    }
                }

                //==保存服务端版本信息和自动登陆成功端用户信息
                AutoUpdateInfoFromServer updateInfo = (AutoUpdateInfoFromServer)MiscUtils2.fromJson2(AutoUpdateInfoFromServer.class, updateInfoJson);
                // The user is parsed before the version check because both outcomes need it: the
                // update dialog's second callback and the IM login.
                UserEntity userEntity = HttpApi.parseUser(userInfoJson);

                //比较本机和服务端的版本信息，是否有可更新的新APK版本
                int serverCode = 0;
                // If parsing fails, serverCode stays 0, so localCode < serverCode is false and no
                // dialog appears. For example, "abc" or a null code gives 0.
                try {
                    serverCode = Integer.parseInt(updateInfo.getLatestClientAPKVercionCode());
                }catch (Exception e){
                }
                int localCode = LoginHelper.appVersionCode;
                String msg = "版本比较: localCode="+localCode+", serverCode="+serverCode+", isNeedUpdate=" + updateInfo.isNeedUpdate();
                Log.d("fm3", msg);
                // The server flag and a newer code must both hold. With local 10 and server 12,
                // the dialog shows. With server 10 or 9, the IM login runs directly.
                if (updateInfo.isNeedUpdate() && localCode < serverCode) {
                    Log.d("fm3", "isNeedUpdate?" + updateInfo.isNeedUpdate()
                            + ",getLatestClientAPKVercionCode="+updateInfo.getLatestClientAPKVercionCode()
                            + ",getLatestClientAPKFileSize="+updateInfo.getLatestClientAPKFileSize()
                            + ",getLatestClientAPKURL"+updateInfo.getLatestClientAPKURL());
                    Activity activity = getActivity();
                    // Without an activity, neither the update dialog nor the IM login happens on
                    // this path.
                    if(activity != null)
                        (new UpdateDialog(activity
                                , LoginHelper.appVersionName
                                , LoginHelper.appVersionCode
                                , updateInfo.getLatestClientAPKVercionCode()
                                , context.getResources().getString(R.string.login_form_have_latest_version_descrption)
                                , new CallbackHandler(24, LoginCheckUpdateTask.this, updateInfo)
                                , new CallbackHandler(25, LoginCheckUpdateTask.this, userEntity)
                        )).show();
                }
                else{
                    //没有可更新的已版本，直接进行IM登陆过程
                    MyApplication myapp = (MyApplication)context.getApplicationContext();
                    // The user is placed on the application's IM manager before the asynchronous
                    // IM login begins.
                    myapp.imManager.currentUser = userEntity;
                    LoginHelper.loginAsync(getActivity(), userEntity.getUser_uid(), userEntity.getToken(), onFinishObserver);
                }
            }
        }
        else{
            Log.e("fm3", "服务端返回了无效的登陆反馈信息，result="+result);
            onLoginError();
        }
    }

    public final Activity getActivity() {
        // The base context need not be an activity. In that case this returns null, and callers
        // check for that before showing dialogs.
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Shared failure path: it notifies onSuccessObserver with nulls if one was given.
     */
    public final void onLoginError() {
        if(onSuccessObserver != null)
            onSuccessObserver.update(null, null);
    }
}
