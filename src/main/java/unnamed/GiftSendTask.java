/*
 * Background task that sends a gift request to the server and then updates the gift dialog from
 * the reply. doInBackground builds the request from the source uid, destination uid and gift
 * ident, or returns an unsuccessful DataFromServer when the app has no current user. onPostExecute
 * runs on the UI thread, takes the Gift and the GiftDialogHolder from the owner, parses the reply
 * into a GiftProcessResult and branches on its result code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.gift.model.Gift;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GiftProcessResult;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;

import java.text.MessageFormat;

import life.dp.app.R;

import net.x52im.mobileimsdk.server.protocal.Protocal;

public final class GiftSendTask extends AsyncTask{
    public final DialogClickHandler2 owner;
	public final Context context;
    public final String srcUid;
    public final String destUid;
	public final String giftIdent;
	
	public GiftSendTask(final DialogClickHandler2 owner, Context context, String srcUid, String destUid, String giftIdent) {
		this.owner = owner;
		this.context = context;
		this.srcUid = srcUid;
		this.destUid = destUid;
		this.giftIdent = giftIdent;
	}
	

	@Override
	public final Object doInBackground(Object[] params) {
		// Without a current user no request is made, and the unsuccessful result makes
		// onPostExecute do nothing, since it only acts on success.
		if(((MyApplication)context.getApplicationContext()).imManager.currentUser != null) {
			// The body set with setNewData is Gson JSON of three rest params: src_uid, dest_uid
			// and gift_ident.
			return HttpApi.sendRequest(MiscUtils2.buildDataRequest(1012, 21, 8)
					.setNewData(new Gson().toJson(MiscUtils2.buildRestParams("src_uid", srcUid, "dest_uid", destUid).add("gift_ident", giftIdent))));
		}
		else
			return new DataFromServer().setSuccess(false);
	}

	@Override
	public final void onPostExecute(Object result_) {
		// A null result or an unsuccessful one falls past every branch and leaves the dialog and
		// score untouched.
		DataFromServer result = (DataFromServer)result_;

		// owner.data must hold the Gift and owner.holder the GiftDialogHolder, because both are
		// cast without a check.
		final Gift gift = (Gift) owner.data;
		final GiftDialogHolder holder = (GiftDialogHolder)owner.holder;

		if(result != null && result.isSuccess()) {
			// A success flag without a return value is only logged as a warning; nothing in the UI
			// changes.
			if (result.getReturnValue() == null) {
				Log.w("wj2", "result.getReturnValue()是空的，不是合法的返回数据！");
				return;
			}

			String valueStr = (String) result.getReturnValue();
			// The return value is a JSON string; codes 0, 2 and 3 each pass its result value
			// through StringUtils2.toInt into scoreView, so the shown score follows the server in
			// all three cases.
			GiftProcessResult gpr = (GiftProcessResult) MiscUtils2.fromJson2(GiftProcessResult.class, valueStr);
			// 发送成功！
			if(gpr.getResultCode() == 0) {
				// 最新的用户积分
				int newScore = StringUtils2.toInt(gpr.getResultValue());

				// 弹出toast提示
				ImageUtils.showToast((Activity) holder.activity, MessageFormat.format(((Activity) holder.activity).getString(R.string.chatting_gift_after_send_hint), gift.getGift_name()), 0, WidgetUtils.ToastType.OK);
				// 关闭小窗口
				((GiftDialog) holder.giftPanel.dialog).dismiss();
				// 刷新界面显示的用户最新积分
				holder.scoreView.updateScore(newScore);

				// 把礼物发送到好友的聊天界面
				Activity activity = (Activity) holder.activity;
				String friendUid = (String) holder.friendUid;
				String sentGiftIdent = gift.getGift_ident();
				VoiceViewClickListener callback = new VoiceViewClickListener(this, 2);
				// One fresh fingerprint goes both to sendMessage and to its ChatMessageObserver,
				// so the two refer to the same chat message sent to the holder's friend.
				String fingerPrint = Protocal.genFingerPrint();
				ShareHelper.sendMessage(activity, 0, 3, friendUid, null, sentGiftIdent, fingerPrint, null, null,
						new ChatMessageObserver(activity, 0, friendUid, sentGiftIdent, fingerPrint, callback, 0));
			}
			// 积分不足
			else if(gpr.getResultCode() == 2) {
				int newScore = StringUtils2.toInt(gpr.getResultValue());
				// 刷新界面显示的用户最新积分
				holder.scoreView.updateScore(newScore);

				// Score too low: after the score refresh, a prompt with Yes and No is shown and
				// the gift dialog stays open.
				AlertDialog.Builder dbhp = new AlertDialog.Builder((Activity) holder.activity);
				dbhp.setTitle(R.string.general_prompt);
				dbhp.setMessage(((Activity) holder.activity).getString(R.string.chatting_gift_send_for_score_not_enough));
				// Only the Yes button gets a handler; No is registered with null.
				dbhp.setPositiveButton(R.string.general_yes, new DialogClickHandler(this, 4));
				dbhp.setNegativeButton(((Activity) holder.activity).getString(R.string.general_no), null);
				dbhp.show();
			}
			// 发送失败
			else if(gpr.getResultCode() == 3) {
				// 最新的用户积分
				int newScore = StringUtils2.toInt(gpr.getResultValue());
				// 刷新界面显示的用户最新积分
				holder.scoreView.updateScore(newScore);

				AlertDialog.Builder dbhp = new AlertDialog.Builder((Activity) holder.activity);
				dbhp.setTitle(R.string.general_prompt);
				// The gift name is put into the failure string resource with MessageFormat, the
				// same way as the success toast.
				dbhp.setMessage(MessageFormat.format(((Activity) holder.activity).getString(R.string.chatting_gift_send_for_faild), gift.getGift_name()));
				dbhp.setPositiveButton(R.string.general_got_it, null);
				dbhp.show();
			}
			// 未知错误
			else {
				// Any other code is only logged with the source uid, gift ident and the code; the
				// dialog stays open and the score is not refreshed.
				Log.e("wj2","收到用户"+srcUid+"发过来的礼品"+giftIdent+", 但服务端在更新相关数据时出错了，gpr.getResultCode()="+gpr.getResultCode());
			}
		}
	}
}
