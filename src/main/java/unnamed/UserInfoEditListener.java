/*
 * Handles clicks on the user profile screen; the action number passed to the constructor picks one
 * of nine behaviors. These are: open the logged-in user's info, show a QR code, edit the nickname,
 * what's-up text, description, gender or password in a dialog, open the photo viewer, or open the
 * voice viewer. Dialog cases inflate a layout, prefill it from activity.currentUser and give the
 * input views to a separate save listener. Only the password dialog has a cancel listener. The two
 * viewer cases start activities for a result, then clear a "new" flag and refresh the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsatec.android.widget.BaseActivity;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.more.UserActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import life.dp.app.R;

/**
 * 用户信息编辑（各个编辑动作的点击OnClickListener实现类）.
 */
public final class UserInfoEditListener implements View.OnClickListener {

	// 动作类型标识
	public final int action;

	/**
	 * The screen that dialogs and intents are attached to; its currentUser supplies the prefilled
	 * values.
	 */
	public final UserActivity activity;
	
	/**
	 * 构造函数.
	 * 
	 * @param activity
	 * @param action 动作类型标识
	 */
	public UserInfoEditListener(UserActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}
	
	/**
	 * 针对各个动作类型进行onClick事件处理.
	 */
	@Override
	public final void onClick(View v) {

		// The sources of the user differ by branch: 0 reads BaseActivity.getCurrentUser(), 1
		// reads the IM client's localUserInfo, and the rest read activity.currentUser.
		switch(action){
			// 针对当前登录用户执行操作
			case 0:{
				// With no logged-in user, nothing opens.
				UserEntity localUser = BaseActivity.getCurrentUser();
				if (localUser != null) {
					ChatNavigator.openUserInfo(activity, localUser.getUser_uid());
				}
				break;
			}
			// 显示用户分享的二维码对话框
			case 1:{
				UserEntity user = MyApplication.sInstance.imManager.currentUser;
				Intent intent = null;
				if (user != null) {
					// The QR intent is built from the fixed prefix and the user's uid; with no
					// current user, intent stays null and nothing starts.
					intent = ChatIntentFactory.createQRCodeIntent(activity, "demoapp://add_user/", user.getUser_uid());
				}

				if (intent != null) {
					activity.startActivity(intent);
				}
				break;
			}
			// 执行昵称编辑动作
			case 2:{
				LayoutInflater layoutInflater = activity.getLayoutInflater();
				// LayoutInflater.inflate with a non-null root attaches the layout to that root and
				// returns the root; when no view with that id exists, it returns the new layout
				// itself. Either way, the findViewById calls below search inside _v.
				View _v = layoutInflater.inflate(R.layout.user_info_update_user_nickname
						,(ViewGroup)activity.findViewById(R.id.user_info_update_user_nickname_LL));
				
				// 默认输入框文本
				final EditText nicknameText = (EditText)_v.findViewById(R.id.user_info_update_user_nicknameView);
				UserEntity currentUser = activity.currentUser;
				// With no current user, the field starts empty.
				nicknameText.setText(currentUser != null ? currentUser.getNickname():"");
				ImageUtils.focusAtEnd(nicknameText, true);
				
				// 对话框创建
				VariantHolder builder = new VariantHolder(activity);
				String title = activity.getResString(R.string.user_info_update_nick_name_title);
				// The builder's value is cast to AlertParams, and the title and custom view are
				// set directly on that object instead of through builder methods.
				AlertParams params = (AlertParams) builder.value;
				params.title = title;
				params.customView = _v;
				// 对话框中的“保存”按钮事件监听器设置
				builder.setPositiveButton(
						activity.getResString(R.string.general_save)
						, new ProfileEditListener(activity, nicknameText, 1));
				// 对话框中的“取消”按钮事件监听器设置
				builder.setNegativeButton(activity.getResString(R.string.general_cancel),null);
				// The save listener receives the EditText itself, so it sees the field's content
				// at click time; its last argument is 1 here, 2 in the what's-up dialog and 0 in
				// the description dialog.
				builder.showDialog();
				break;
			}
			// 执行签名编辑动作
			case 3:{
				LayoutInflater layoutInflater = activity.getLayoutInflater();
				View _v = layoutInflater.inflate(R.layout.user_info_update_whatsup
						,(ViewGroup)activity.findViewById(R.id.user_info_update_what_s_up_LL));
				
				// 默认输入框文本
				final EditText whatsUpText = (EditText)_v.findViewById(R.id.user_info_update_whatsupView);
				TextView limitWordsView = (TextView)_v.findViewById(R.id.user_info_other_whatsup_form_moreDescLengthCountView);
				// The counter view is bound to the field before the field is prefilled below.
				ImageUtils.bindShoutCount(whatsUpText, limitWordsView);
				
				UserEntity currentUser = activity.currentUser;
				whatsUpText.setText(currentUser != null ? currentUser.getWhatsUp():"");
				ImageUtils.focusAtEnd(whatsUpText, true);
				// Unlike the other edit dialogs, this field also requests focus explicitly.
				whatsUpText.requestFocus();
				
				// 对话框创建
				VariantHolder builder = new VariantHolder(activity);
				AlertParams params = (AlertParams) builder.value;
				params.title = activity.getResString(R.string.user_info_what_s_up);
				params.customView = _v;
				// Only the what's-up, description and gender dialogs set an icon; the nickname and
				// password dialogs have none.
				params.iconId = com.selsatec.chat.R.drawable.user_info_edit_icon_whatsup;
				// 对话框中的“保存”按钮事件监听器设置
				builder.setPositiveButton(
						activity.getResString(R.string.general_save)
						, new ProfileEditListener(activity, whatsUpText, 2));
				// 对话框中的“取消”按钮事件监听器设置
				builder.setNegativeButton(activity.getResString(R.string.general_cancel),null);
				builder.showDialog();
				break;
			}
			// 执行“个人描述”编辑动作
			case 4:{
				LayoutInflater layoutInflater = activity.getLayoutInflater();
				View _v = layoutInflater.inflate(R.layout.user_info_update_othercaption
						,(ViewGroup)activity.findViewById(R.id.user_info_update_othercaption_LL));
				
				// 默认输入框文本
				final EditText otherCaptionText = (EditText)_v.findViewById(R.id.user_info_update_othercaptionView);
				TextView limitWordsView = (TextView)_v.findViewById(R.id.user_info_other_caption_form_moreDescLengthCountView);
				ImageUtils.bindShoutCount(otherCaptionText, limitWordsView);
				
				UserEntity currentUser = activity.currentUser;
				// Prefilled with the user's description, or left empty with no current user.
				otherCaptionText.setText(currentUser != null ? currentUser.getUserDesc():"");
				ImageUtils.focusAtEnd(otherCaptionText, true);

				VariantHolder builder = new VariantHolder(activity);
				String title = activity.getResString(R.string.user_info_other_caption);
				AlertParams params = (AlertParams) builder.value;
				params.title = title;
				params.iconId = com.selsatec.chat.R.drawable.user_info_edit_icon_othercaption;
				params.customView = _v;
				// 对话框中的“保存”按钮事件监听器设置
				builder.setPositiveButton(
						activity.getResString(R.string.general_save)
						, new ProfileEditListener(activity, otherCaptionText, 0));
				// 对话框中的“取消”按钮事件监听器设置
				builder.setNegativeButton(activity.getResString(R.string.general_cancel),null);
				builder.showDialog();
				break;
			}
			// 执行“性别”编辑动作
			case 5:{
				LayoutInflater layoutInflater = activity.getLayoutInflater();
				// The parent found by id is cast to RadioGroup, so a view with that id must be a
				// RadioGroup or the cast throws ClassCastException.
				View _v = layoutInflater.inflate(R.layout.user_info_update_gender
						,(RadioGroup)activity.findViewById(R.id.user_info_update_gender_radio_group));
				
				final RadioButton maleInner = (RadioButton)_v.findViewById(R.id.user_info_update_gender_male);
				RadioButton femaleInner = (RadioButton)_v.findViewById(R.id.user_info_update_gender_female);
				
				// 设置默认选中
				UserEntity currentUser = activity.currentUser;
				// Male is preselected only for a current user where isMan is true; a missing user
				// or any other value preselects female.
				if(currentUser != null && currentUser.isMan()) {
					maleInner.setChecked(true);
				} else {
					femaleInner.setChecked(true);
				}
				
				// 对话框创建
				VariantHolder builder = new VariantHolder(activity);
				
				String title = activity.getResString(R.string.user_info_update_gender_title);
				AlertParams params = (AlertParams) builder.value;
				params.title = title;
				params.iconId = com.selsatec.chat.R.drawable.user_info_edit_icon_sex;
				params.customView = _v;
				
				// 设置对话框中的“保存”按钮事件监听器
				builder.setPositiveButton(
						activity.getResString(R.string.general_save)
						, new ResendClickListener(11, activity, maleInner));
				
				// 对话框中的“取消”按钮事件监听器设置
				builder.setNegativeButton(activity.getResString(R.string.general_cancel),null);
				// Only the male button is handed to the save listener, with 11 as its first
				// argument; the female button is not kept.
				builder.showDialog();
				break;
			}
			// 执行“密码”编辑动作
			case 6:{
				LayoutInflater layoutInflater = activity.getLayoutInflater();
				View _v = layoutInflater.inflate(R.layout.user_info_update_user_psw, (ViewGroup)activity.findViewById(R.id.user_info_update_user_psw_LL));

				final EditText oldPswText = (EditText)_v.findViewById(R.id.user_info_update_user_psw_old_psw);
				final EditText newPswText = (EditText)_v.findViewById(R.id.user_info_update_user_psw_new_psw);
				final EditText repeatNewPswText = (EditText)_v.findViewById(R.id.user_info_update_user_psw_repeat_new_psw);
				
				// All three password fields start empty, whatever text the layout held.
				oldPswText.setText("");
				newPswText.setText("");
				repeatNewPswText.setText("");
				
				// 对话框创建
				VariantHolder builder = new VariantHolder(activity);
				
				String title = activity.getResString(R.string.user_info_update_psw_title);
				AlertParams params = (AlertParams) builder.value;
				params.title = title;
				params.customView = _v;
				
				// 设置对话框中的“保存”按钮事件监听器
				builder.setPositiveButton(activity.getResString(R.string.general_save), new UserInfoChangePswPositiveListener(activity, oldPswText, newPswText, repeatNewPswText, 3));
				// 设置对话框中的“取消”按钮事件监听器
				builder.setNegativeButton(activity.getResString(R.string.general_cancel), new PswCancelListener(activity));
				// This is the only dialog with a cancel listener, and its save listener receives
				// all three password fields.
				builder.showDialog();
				break;
			}
			// 头像查看
			case 7:{
				UserEntity curUser = activity.currentUser;
				String pinImagInMemoryKey = null;
				if(curUser != null) {					
					pinImagInMemoryKey = curUser.getUser_uid();
				
					Intent intent = ChatIntentFactory.createPhotosViewIntent(activity, pinImagInMemoryKey, true);
					// Request code 1 marks the photo viewer; the voice viewer below uses 2.
					activity.startActivityForResult(intent, 1);
					
				}

				// 清除新头像标识
				LoginInfoStore.setFlag(activity, "__my_profile_photo_new__", false);
				// 更新UI
				activity.refreshNewFlags();
				// The new-photo flag is cleared and the flags refreshed even when there is no
				// current user and no viewer opens.
				break;
			}
			// 语音查看
			default:{
				// The default branch runs for every action outside 0 to 7, not just the voice one;
				// like the photo branch, it clears its flag and refreshes even without a current
				// user.
				UserEntity curUser = activity.currentUser;
				if(curUser != null) {					
					String pinVoiceInMemoryKey = curUser.getUser_uid();
					Intent intent = ChatIntentFactory.createVoiceViewIntent(activity, pinVoiceInMemoryKey, true);
					activity.startActivityForResult(intent, 2);	   
				}
				
				// 清除新语音留言标识
				LoginInfoStore.setFlag(activity, "__my_profile_voice_new__", false);
				// 更新UI:
				activity.refreshNewFlags();
				break;
			}
		}
	}
}
