/*
 * Shows a QR code for either the current user (add-user scheme) or a group (join-group scheme),
 * next to that user's or group's name, description and avatar. initData reads the scheme and
 * target id from the launching intent. initView fills the header from the current user or the
 * session's group cache, encodes the QR text as a 230 dp bitmap and loads the avatars. An unknown
 * scheme shows an error dialog and skips both QR generation and avatar loading. Scan results that
 * return here with request code 1018 go to QRCodeScanActivity.handleScanResult, so both screens
 * route scanned codes the same way.
 */
package com.selsatec.chat.logic.qrcode;

import com.bumptech.glide.Glide;
import com.king.zxing.util.CodeUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.BaseActivity;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.text.MessageFormat;
import java.util.ArrayList;

import life.dp.app.R;
import unnamed.VariantHolder;
import unnamed.AlertParams;
import unnamed.ConfirmDialogClickListener;
import unnamed.GroupAvatarLoader;
import unnamed.ImageUtils;
import unnamed.QRCodeMenuClickListener;
import unnamed.SendPicPopupWindow;
import unnamed.StringUtils2;

/**
 * 二维码生成界面。
 */
public class QRCodeGenerateActivity extends ActivityRoot
{
	public static final int defaultValue = 0;

	public ViewGroup contentLayout  = null;
	/** 用户昵称/群名称控件 */
	public TextView nickNameView = null;
	/** 用户id/群创建时间控件 */
	public TextView descView = null;
	public ImageView sexView = null;
	/** 大头像控件 */
	public ImageView avatarView = null;
	/** 头像上的logo图标控件 */
	public ImageView avatarLogoView = null;
	public ImageView qrImageView = null;
	public TextView qrBottomDescView = null;
	
	public View qrLogoLayout = null;
	
	public Button moreButton = null;
	public SendPicPopupWindow popupMenu = null;
	
	public String scheme = null;
	public String targetId = null;
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results with data are handled. Request code 1018 carries the scanned
		// text in the "SCAN_RESULT" extra and goes through the shared handleScanResult; other
		// codes are ignored.
		if (resultCode == android.app.Activity.RESULT_OK && data != null){
			switch (requestCode){
				case 1018:
					String result = data.getStringExtra("SCAN_RESULT");
					Log.v("QRCodeGenerateActivity", "2维码扫码结果：" + result);
					QRCodeScanActivity.handleScanResult(this, result);
			}
		}
	}
	
	@Override
	public final void initData()
	{
		Intent intent = getIntent();

		ArrayList<Object> intentList = new ArrayList<Object>();
		intentList.add(intent.getStringExtra("__scheme__"));
		intentList.add(intent.getStringExtra("__id__"));

		
		// Index 0 is the scheme prefix and index 1 the target id (user or group). Either is null
		// when its extra is missing, and a null scheme ends in the error branch of initView.
		scheme = (String)intentList.get(0);
		targetId = (String)intentList.get(1);
	}

	@Override
	public final void initListeners()
	{
		this.moreButton.setOnClickListener(new QRCodeMenuClickListener(this, 0));
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		this.titleBarResId = R.id.qrcode_generate_activity_titleBar;
		this.setContentView(R.layout.qrcode_generate_activity);
				
		// The more button is created here, so initListeners, which attaches its click listener,
		// has to run after initView.
		this.moreButton = (Button)this.titleBar.addRightButton(com.selsatec.chat.R.drawable.common_title_btn_more);
		
		this.contentLayout = (ViewGroup)this.findViewById(R.id.qrcode_generate_activity_contentLayout);
		
		this.nickNameView = (TextView)this.findViewById(R.id.qrcode_generate_activity_nickNameView);
		this.sexView = (ImageView)this.findViewById(R.id.qrcode_generate_activity_sexView);
		this.descView = (TextView)this.findViewById(R.id.qrcode_generate_activity_descView);
		
		this.avatarView = (ImageView)this.findViewById(R.id.qrcode_generate_activity_adavarIv);
		this.avatarLogoView = (ImageView)this.findViewById(R.id.qrcode_generate_activity_avartarLogoIv);
		
		this.qrImageView = (ImageView)this.findViewById(R.id.qrcode_generate_activity_qrIv);
		this.qrBottomDescView = (TextView)this.findViewById(R.id.qrcode_generate_activity_qrBottomDescTv);
		
		this.qrLogoLayout = this.findViewById(R.id.qrcode_generate_activity_qrLogoLayout);
		
		
		// 缺省 
		this.nickNameView.setText("");
		this.descView.setText("");
		this.sexView.setVisibility(View.GONE);
		// These are the defaults before branching: blank texts, no gender icon and a visible logo
		// overlay. The group branch hides the overlay again.
		this.qrLogoLayout.setVisibility(View.VISIBLE);
		
		// 根据当前要生成的二维码类型，展示不同的内容（比如是个人还是群聊）
		boolean ok = true;
		if("demoapp://add_user/".equals(this.scheme))
		{				
			// With no current user, the name and description stay blank and the gender icon stays
			// hidden, but the title and hint are still set.
			UserEntity u = BaseActivity.getCurrentUser();
			if(u != null)
			{
				this.nickNameView.setText(u.getNickname());
				this.descView.setText(MessageFormat.format(this.getString(R.string.qrcode_generate_activity_user_id), new Object[]{u.getUser_uid()}));

				int iconId = u.isMan() ? com.selsatec.chat.R.drawable.sns_friend_list_form_item_male_img : com.selsatec.chat.R.drawable.sns_friend_list_form_item_female_img; 

				this.sexView.setVisibility(View.VISIBLE);
				this.sexView.setImageResource(iconId);
			}
			
			this.setTitle(getResString(R.string.qrcode_generate_activity_title1));
			this.qrBottomDescView.setText(getResString(R.string.qrcode_generate_activity_generate_hint1));

		}
		else if("demoapp://join_group/".equals(this.scheme))
		{
			// The group is looked up in the local session cache; if it is not found, only the
			// overlay, title and hint change.
			GroupEntity g = MyApplication.sInstance.imManager.sessionManager.findGroupById(this.targetId);
			if(g != null)
			{
				this.nickNameView.setText(g.getG_name());
				this.descView.setText(MessageFormat.format(this.getString(R.string.qrcode_generate_activity_group_create_since), new Object[]{g.getCreate_time()}));
			}
			
			this.qrLogoLayout.setVisibility(View.GONE);
			
			this.setTitle(getResString(R.string.qrcode_generate_activity_title2));
			this.qrBottomDescView.setText(getResString(R.string.qrcode_generate_activity_generate_hint2));

		}
		else
		{
			// Setting ok to false suppresses QR generation below. Neither avatar branch matches an
			// unknown scheme, so the screen shows only the error dialog.
			ok = false;
			VariantHolder builder = new VariantHolder(this);
			
			AlertParams params = (AlertParams) builder.value;
			params.title = getResources().getString(R.string.general_error);
			params.message = "无效的schemeFromIntent="+this.scheme;
			builder.setPositiveButton(getResources().getString(R.string.general_ok), new ConfirmDialogClickListener(this, 10));
			builder.showDialog();
		}
		
		if(ok)
		{
			// 生成二维码的内容数据字串
			String qrValue = null;
			if("demoapp://join_group/".equals(this.scheme))
			{
				String ownUid = BaseActivity.getCurrentUser()!=null?BaseActivity.getCurrentUser().getUser_uid():"";
				String equalectityEncoded = this.targetId + "_" + ownUid;
				qrValue = "demoapp://join_group/"+ equalectityEncoded;
			}
			else
			{
				qrValue = this.scheme + this.targetId;
			}
			
			try
			{
				// The side length is 230 dp converted to pixels for this device. Any encoding
				// exception is logged and leaves the image view empty.
				Bitmap bitmap = CodeUtils.createQRCode(qrValue, ImageUtils.dpToPx(this, 230.0F));
				if (bitmap != null) {
					qrImageView.setImageBitmap(bitmap);
				}
				
			}
			catch(Exception e)
			{
				Log.w("QRCodeGenerateActivity", e);
			}

			
		}
		
		// 个人二维码时，头像里要额外画一个logo上去
		if("demoapp://add_user/".equals(this.scheme))
		{
			UserEntity ue = BaseActivity.getCurrentUser();
			// Loads the same avatar file twice, into the large avatar view and into the small logo
			// view, with different size arguments and placeholders. A user without an avatar file
			// name gets neither.
			if(ue != null && !StringUtils2.isEmpty(ue.getUserAvatarFileName(), true))
			{
				GroupAvatarLoader.loadImage(Glide.with(this), ue.getUser_uid()
						, ue.getUserAvatarFileName() , this.avatarView
						, 35, com.selsatec.chat.R.drawable.default_avatar_yuan_70_3x
						, false, false);
				GroupAvatarLoader.loadImage(Glide.with(this), ue.getUser_uid()
						, ue.getUserAvatarFileName() , this.avatarLogoView
						, 7, com.selsatec.chat.R.drawable.default_avatar_for_contact_40dp_21pxround
						, false, false);
			}
		}
		// 群聊二维码时
		else if("demoapp://join_group/".equals(this.scheme))
		{
			// Group avatars are loaded by group id into the large view only; avatarLogoView is
			// left untouched.
			GroupAvatarLoader.loadGroupAvatar(Glide.with(this),
					this.targetId, this.avatarView , 7, false, -1);
		}
	}
}
