/*
 * Packs one of several deferred actions into a single Runnable. A constructor stores an owner
 * object, up to five untyped arguments and a kind code. run() switches on that kind, casts the
 * stored fields back to the types that branch expects, and performs the action: opening a
 * friend-info screen, applying a friend remark update, sending and recording a group message,
 * building a floating meeting overlay, or joining a meeting. The caller must pair each kind with
 * matching argument types, because a mismatch only shows up as a ClassCastException inside run().
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.ContactsFlutterActivity;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.MsgBody4Group;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public final class ChatActionRunnable implements Runnable {

	// Selects which action run() performs
	public final int kind;
	/**
	 * Object the action runs against; each branch casts it to a different type, either an activity
	 * or, in the default branch, a JitsiMeetManager.
	 */
	public final Object owner;
	public final Object fourthArg;
	/**
	 * The five slots have no fixed meaning: what each holds depends on kind and on which
	 * constructor filled it, e.g. the meeting constructor puts the image URL in secondArg and the
	 * mic flag in thirdArg.
	 */
	public final Object firstArg;
	public final Object secondArg;
	public final Object thirdArg;
	public final Object fifthArg;

	/**
	 * Fixes kind to 2, the friend-remark branch, keeping the server reply in fourthArg and the
	 * Flutter result callback in fifthArg so run() can answer the channel.
	 */
	public ChatActionRunnable(FriendInfoFlutterActivity friendInfoFlutterActivity, DataFromServer dataFromServer, String remark, String mobileNum, String moreDesc, MethodChannel.Result result) {
		this.kind = 2;
		this.owner = friendInfoFlutterActivity;
		this.fourthArg = dataFromServer;
		this.firstArg = remark;
		this.secondArg = mobileNum;
		this.thirdArg = moreDesc;
		this.fifthArg = result;
	}

	/**
	 * Fixes kind to 4, the overlay branch; any of the boxed Booleans may be null, which run()
	 * treats as false.
	 */
	public ChatActionRunnable(MeetingFlutterActivity meetingFlutterActivity, String channelName, Boolean isMicOn, Boolean isChannelOccupied, Boolean isListening, String userProfileImageUrl) {
		this.kind = 4;
		this.owner = meetingFlutterActivity;
		this.firstArg = channelName;
		this.thirdArg = isMicOn;
		this.fourthArg = isChannelOccupied;
		this.fifthArg = isListening;
		this.secondArg = userProfileImageUrl;
	}

	/**
	 * Fills the slots in argument order, so the caller must choose a kind whose casts in run()
	 * match the objects passed.
	 */
	public ChatActionRunnable(Object owner, Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.firstArg = first;
		this.secondArg = second;
		this.thirdArg = third;
		this.fourthArg = fourth;
		this.fifthArg = fifth;
	}

	/**
	 * String-typed slots suit kinds 0 and 3 and the default branch, which all read firstArg to
	 * fourthArg as Strings; fifthArg stays an Object because kind 3 reads it as MsgBody4Group and
	 * the default branch reads it as an Activity.
	 */
	public ChatActionRunnable(Object owner, Object fifth, String first, String second, String third, String fourth, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.fifthArg = fifth;
		this.firstArg = first;
		this.secondArg = second;
		this.thirdArg = third;
		this.fourthArg = fourth;
	}

	@Override
	public final void run() {
		// Kinds 0, 2, 3 and 4 have their own branches; any other value, including 1, runs the
		// default meeting-join branch.
		switch (this.kind) {
			case 0: {
				ContactsFlutterActivity contactsFlutterActivity = (ContactsFlutterActivity) this.owner;
				String userUid = (String) this.firstArg;
				String nickname = (String) this.secondArg;
				String userSex = (String) this.thirdArg;
				String whatsUp = (String) this.fourthArg;
				String userDesc = (String) this.fifthArg;
				int contactsCode = ContactsFlutterActivity.DEFAULT_CODE;
				UserEntity friend = null;
				// The friend lookup holder may be null, in which case friend stays null and the
				// branch builds a placeholder entity instead.
				ComponentHolder friendsProvider = MyApplication.sInstance.imManager.heartbeatManager;
				if (friendsProvider != null) {
					friend = friendsProvider.getFriend(userUid);
				}
				// A cached friend opens the info screen with its stored entity; otherwise a new
				// UserEntity is filled from the five strings, so the screen still opens for
				// someone who is not a cached friend.
				if (friend != null) {
					contactsFlutterActivity.startActivity(ChatIntentFactory.createFriendInfoIntent(contactsFlutterActivity, friend));
					return;
				}
				UserEntity userEntity = new UserEntity();
				userEntity.setUser_uid(userUid);
				userEntity.setNickname(nickname);
				userEntity.setUser_sex(userSex);
				userEntity.setWhatsUp(whatsUp);
				userEntity.setUserDesc(userDesc);
				contactsFlutterActivity.startActivity(ChatIntentFactory.createFriendInfoIntent(contactsFlutterActivity, userEntity));
				return;
			}
			case 2: {
				FriendInfoFlutterActivity friendInfoFlutterActivity = (FriendInfoFlutterActivity) this.owner;
				DataFromServer dataFromServer = (DataFromServer) this.fourthArg;
				String remark = (String) this.firstArg;
				String mobileNum = (String) this.secondArg;
				String moreDesc = (String) this.thirdArg;
				MethodChannel.Result result = (MethodChannel.Result) this.fifthArg;
				int friendInfoCode = FriendInfoFlutterActivity.DEFAULT_CODE;
				// Only a successful reply touches the local friend copy; both paths answer the
				// Flutter result with a boolean.
				if (dataFromServer.isSuccess()) {
					ComponentHolder friendsProvider = MyApplication.sInstance.imManager.heartbeatManager;
					// The friend is looked up by the activity's friendId, not by anything in the
					// reply; if it is not cached, the local update, notification title refresh and
					// broadcast are skipped, but true is still returned.
					UserEntity entity = friendsProvider.getFriend(friendInfoFlutterActivity.friendId);
					if (entity != null) {
						entity.setFriendRemark(remark);
						entity.setFriendMobileNum(mobileNum);
						entity.setFriendMoreDesc(moreDesc);
						// The notification title and the broadcast both use
						// getNickNameWithRemark() after the setters above, so they carry the new
						// remark.
						MyApplication.sInstance.imManager.notificationHelper.updateAlarmTitle(entity.getUser_uid(), entity.getNickNameWithRemark());
						BroadcastHelper.broadcastFriendRemarkChanged(MyApplication.sInstance, entity.getUser_uid(), entity.getNickNameWithRemark());
					}
					result.success(true);
					return;
				} else {
					result.success(false);
					return;
				}
			}
			case 3: {
				String groupName = null;
				GroupChattingActivity groupChattingActivity = (GroupChattingActivity) this.owner;
				MsgBody4Group msgBody4Group = (MsgBody4Group) this.fifthArg;
				String fingerPrint = (String) this.firstArg;
				String packetId = (String) this.secondArg;
				String senderUid = (String) this.thirdArg;
				String content = (String) this.fourthArg;
				int groupChatFlag = GroupChattingActivity.DEFAULT_FLAG;
				// Sends the MsgBody4Group as JSON with the fixed arguments 44 and "0", reusing
				// fingerPrint for the packet; a return code of 0 counts as success and any other
				// code as failure.
				int sendMessage = MessageSender.sendMessage(44, "0", new Gson().toJson(msgBody4Group), fingerPrint);
				Log.i("GroupChat", ("群红包消息IM发送结果: code=" + sendMessage) + ", packetId=" + packetId);
				if (sendMessage == 0) {
					// On success a local Message with type 10 and send status 1 is built, with
					// both its protocol and parent fingerprint set to fingerPrint, and appended to
					// chat history under the activity's forId.
					final Message message = new Message(senderUid, "我", System.currentTimeMillis(), content, 10);
					message.setFingerPrintOfProtocal(fingerPrint);
					message.setFingerPrintOfParent(fingerPrint);
					message.setSendStatus(1);
					MyApplication.sInstance.imManager.chatHistory.addMessage(groupChattingActivity, groupChattingActivity.forId, message);
					// The screen update is posted through runOnUiThread; GroupChatUpdateTask gets
					// kind 0 here and kind 1 in the failure path.
					groupChattingActivity.runOnUiThread(new GroupChatUpdateTask(groupChattingActivity, 0));
					// A failing group lookup is swallowed so the alarm below is still created,
					// with a null group name if the group is unknown or the lookup threw.
					try {
						GroupEntity group = MyApplication.sInstance.imManager.sessionManager.findGroupById(groupChattingActivity.forId);
						if (group != null) {
							groupName = group.getG_name();
						}
					} catch (Exception e2) {
					}
					// The alarm uses the same type 10, forId and content as the stored message.
					AlarmsProvider.createMessageAlarm(groupChattingActivity, 10, groupChattingActivity.forId, groupName, content);
				} else {
					Log.w("GroupChat", "群红包消息IM发送失败: code=" + sendMessage);
					groupChattingActivity.runOnUiThread(new GroupChatUpdateTask(groupChattingActivity, 1));
				}
				// Logged for both outcomes, after the success or failure specific log above.
				Log.i("GroupChat", "群红包消息已通过IM通道发送: packetId=" + packetId + ", code=" + sendMessage);
				return;
			}
			case 4: {
				final MeetingFlutterActivity meetingFlutterActivity = (MeetingFlutterActivity) this.owner;
				String _channelName = (String) this.firstArg;
				Boolean _isMicOn = (Boolean) this.thirdArg;
				Boolean _isChannelOccupied = (Boolean) this.fourthArg;
				Boolean _isListening = (Boolean) this.fifthArg;
				String _userProfileImageUrl = (String) this.secondArg;
				String pendingMeetingId = MeetingFlutterActivity.pendingMeetingId;

				meetingFlutterActivity.removeOverlay();

				// Null inputs are normalized: a default channel label, false for each flag, and an
				// empty URL, which later selects the placeholder avatar.
				final String channelName = _channelName != null ? _channelName : "语音房间";
				final boolean isMicOn = _isMicOn != null && _isMicOn;
				final boolean isChannelOccupied = _isChannelOccupied != null && _isChannelOccupied;
				final boolean isListening = _isListening != null && _isListening;
				final String userProfileImageUrl = _userProfileImageUrl != null ? _userProfileImageUrl : "";

				// Active when the channel is occupied, or when mic-on and listening both hold;
				// e.g. mic on but not listening and not occupied is inactive, so neither the pulse
				// ring nor the bars are shown.
				final boolean isActiveState = isChannelOccupied || (isMicOn && isListening);

				LinearLayout layout = new LinearLayout(meetingFlutterActivity);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setGravity(android.view.Gravity.CENTER_VERTICAL);
				layout.setPadding(meetingFlutterActivity.dpToPx(10), meetingFlutterActivity.dpToPx(10), meetingFlutterActivity.dpToPx(16), meetingFlutterActivity.dpToPx(10));

				// Rounded, translucent dark card with a 1dp border and 12dp elevation.
				GradientDrawable bgShape = new GradientDrawable();
				bgShape.setColor(0xE6141428);
				bgShape.setCornerRadius(meetingFlutterActivity.dpToPx(16));
				bgShape.setStroke(meetingFlutterActivity.dpToPx(1), 0xFF30344A);
				layout.setBackground(bgShape);
				layout.setElevation(meetingFlutterActivity.dpToPx(12));

				final int avatarSize = meetingFlutterActivity.dpToPx(40);
				final FrameLayout avatarFrameLayout = new FrameLayout(meetingFlutterActivity);
				// The frame is 8dp larger than the 40dp avatar, 48dp square, so the pulse ring
				// sized to the frame encircles the centered avatar.
				LinearLayout.LayoutParams avatarFrameParams = new LinearLayout.LayoutParams(avatarSize + meetingFlutterActivity.dpToPx(8), avatarSize + meetingFlutterActivity.dpToPx(8));
				avatarFrameLayout.setLayoutParams(avatarFrameParams);

				final View pulseCircle = new View(meetingFlutterActivity);
				GradientDrawable circdPulse = new GradientDrawable();
				circdPulse.setShape(GradientDrawable.OVAL);
				circdPulse.setColor(Color.TRANSPARENT);
				circdPulse.setStroke(meetingFlutterActivity.dpToPx(2), 0xFFE91E8C);
				pulseCircle.setBackground(circdPulse);
				FrameLayout.LayoutParams pulseParams = new FrameLayout.LayoutParams(avatarSize + meetingFlutterActivity.dpToPx(8), avatarSize + meetingFlutterActivity.dpToPx(8));
				pulseParams.gravity = android.view.Gravity.CENTER;
				avatarFrameLayout.addView(pulseCircle, pulseParams);

				// Pulse
				if (isActiveState) {
					// 激活状态：循环搏动动画
					android.animation.ObjectAnimator scaleX = android.animation.ObjectAnimator.ofFloat(pulseCircle, "scaleX", 0.85f, 1.15f);
					android.animation.ObjectAnimator scaleY = android.animation.ObjectAnimator.ofFloat(pulseCircle, "scaleY", 0.85f, 1.15f);
					android.animation.ObjectAnimator alpha = android.animation.ObjectAnimator.ofFloat(pulseCircle, "alpha", 1f, 0.3f);
					// Each animator repeats forever in reverse mode, so the ring scales between
					// 0.85 and 1.15 while fading between 1 and 0.3, each direction taking the
					// set's 800ms duration.
					scaleX.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
					scaleX.setRepeatMode(android.animation.ObjectAnimator.REVERSE);
					scaleY.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
					scaleY.setRepeatMode(android.animation.ObjectAnimator.REVERSE);
					alpha.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
					alpha.setRepeatMode(android.animation.ObjectAnimator.REVERSE);
					android.animation.AnimatorSet heartbeatSet = new android.animation.AnimatorSet();
					heartbeatSet.playTogether(scaleX, scaleY, alpha);
					heartbeatSet.setDuration(800);
					heartbeatSet.start();
					// Ties the endless animation to the ring's window attachment, so it is
					// cancelled when the overlay leaves the window.
					cancelOnDetach(pulseCircle, heartbeatSet);
				} else {
					// When inactive the ring stays in the layout but is invisible, so the avatar
					// keeps the same position.
					pulseCircle.setAlpha(0f);
				}

				ImageView avatarView = new ImageView(meetingFlutterActivity);
				avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(avatarSize, avatarSize);
				avatarParams.gravity = android.view.Gravity.CENTER;
				avatarFrameLayout.addView(avatarView, avatarParams);

				// Outline clipping makes the avatar round even when it shows the placeholder
				// drawable, which is not passed through Glide's CircleCrop.
				avatarView.setClipToOutline(true);
				avatarView.setOutlineProvider(new android.view.ViewOutlineProvider() {
					@Override
					public void getOutline(View view, android.graphics.Outline outline) {
						// Evaluated with the view's current size, so the oval follows the 40dp
						// square once it is laid out.
						outline.setOval(0, 0, view.getWidth(), view.getHeight());
					}
				});

				// Glide runs only for a non-empty URL; an exception thrown while setting up the
				// request falls back to the gallery placeholder.
				if (!userProfileImageUrl.isEmpty()) {
					try {
						com.bumptech.glide.Glide.with(meetingFlutterActivity)
							.load(userProfileImageUrl)
							.transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
							.placeholder(android.R.drawable.ic_menu_gallery)
							.into(avatarView);
					} catch (Exception e) {
						avatarView.setImageResource(android.R.drawable.ic_menu_gallery);
					}
				} else {
					avatarView.setImageResource(android.R.drawable.ic_menu_gallery);
				}

				layout.addView(avatarFrameLayout);

				LinearLayout userInfoLayout = new LinearLayout(meetingFlutterActivity);
				userInfoLayout.setOrientation(LinearLayout.VERTICAL);
				// Width 0 with weight 1 lets the text column take the remaining width, pushing the
				// bar visualizer to the end; -2 means WRAP_CONTENT height.
				LinearLayout.LayoutParams userInfoParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
				userInfoParams.setMarginStart(meetingFlutterActivity.dpToPx(10));
				userInfoLayout.setLayoutParams(userInfoParams);

				TextView nameLabel = new TextView(meetingFlutterActivity);
				nameLabel.setText(channelName);
				nameLabel.setTextColor(0xFFFFFFFF);
				nameLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 13);
				nameLabel.setTypeface(null, android.graphics.Typeface.BOLD);
				nameLabel.setMaxLines(1);
				nameLabel.setEllipsize(android.text.TextUtils.TruncateAt.END);
				userInfoLayout.addView(nameLabel);

				TextView stateLabel = new TextView(meetingFlutterActivity);
				String stateText;
				// Mic-on plus listening takes priority over occupied; e.g. all three flags true
				// shows the first text, and the third text appears only when neither case holds.
				if (isMicOn && isListening) {
					stateText = "正在收听直播";
				} else if (isChannelOccupied) {
					stateText = "连麦保持中";
				} else {
					stateText = "语音房保活中";
				}
				stateLabel.setText(stateText);
				stateLabel.setTextColor(0xFF94A3B8);
				stateLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 11);
				userInfoLayout.addView(stateLabel);

				layout.addView(userInfoLayout);

				// 声波跳动
				if (isActiveState) {
					FrameLayout visualizerLayout = new FrameLayout(meetingFlutterActivity);
					int vLayWidth = meetingFlutterActivity.dpToPx(24);
					int vLayHeight = meetingFlutterActivity.dpToPx(24);
					LinearLayout.LayoutParams vLayParams = new LinearLayout.LayoutParams(vLayWidth, vLayHeight);
					vLayParams.gravity = android.view.Gravity.CENTER_VERTICAL;
					vLayParams.setMarginStart(meetingFlutterActivity.dpToPx(4));
					visualizerLayout.setLayoutParams(vLayParams);

					int barWidth = meetingFlutterActivity.dpToPx(3);
					int barGap = meetingFlutterActivity.dpToPx(3);
					// Four 3dp bars and three 3dp gaps need 21dp, so startOffset centers them in
					// the 24dp box with about 1.5dp on each side, truncated by integer pixel
					// division.
					int totalWidth = barWidth * 4 + barGap * 3;
					int startOffset = (vLayWidth - totalWidth) / 2;

					float[] startMultipliers = {0.4f, 0.8f, 0.55f, 0.7f};
					long[] delays = {0, 150, 300, 450};

					for (int i = 0; i < 4; i++) {
						final View wave = new View(meetingFlutterActivity);
						GradientDrawable waveBg = new GradientDrawable();
						waveBg.setColor(0xFFE91E8C);
						waveBg.setCornerRadius((float) barWidth / 2);
						wave.setBackground(waveBg);

						// Bars are bottom-aligned: topMargin is the box height minus the bar
						// height, e.g. a multiplier of 0.4 gives roughly a 9.6dp bar under a
						// 14.4dp margin.
						int initialHeight = (int) (vLayHeight * startMultipliers[i]);
						FrameLayout.LayoutParams waveParams = new FrameLayout.LayoutParams(barWidth, initialHeight);
						waveParams.leftMargin = startOffset + i * (barWidth + barGap);
						waveParams.topMargin = vLayHeight - initialHeight;
						visualizerLayout.addView(wave, waveParams);

						// Each cycle goes from the initial height up to full, down to 4dp, up to
						// 60% and back to the initial height, so the repeat has no jump; durations
						// of 1000 to 1300ms and start delays of 0 to 450ms keep the bars out of
						// step.
						ValueAnimator anim = ValueAnimator.ofInt(initialHeight, vLayHeight, meetingFlutterActivity.dpToPx(4), (int) (vLayHeight * 0.6f), initialHeight);
						anim.setDuration(1000 + i * 100);
						anim.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
						anim.setStartDelay(delays[i]);
						anim.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
						anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								int height = (int) animation.getAnimatedValue();
								// The floor is 4 raw pixels, not 4dp; topMargin is then recomputed
								// so the bar still grows from the bottom edge.
								if (height < 4) height = 4;
								android.view.ViewGroup.LayoutParams p = wave.getLayoutParams();
								p.height = height;
								wave.setLayoutParams(p);

								FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) p;
								fp.topMargin = vLayHeight - height;
								wave.setLayoutParams(fp);
							}
						});
						anim.start();
						cancelOnDetach(wave, anim);
					}
					layout.addView(visualizerLayout);
				}

				// One-element arrays let DraggableTouchListener, created with kind 1, change the
				// last touch point, start position and drag flag across separate touch events.
				final float[] lastTouch = {0f, 0f};
				final int[] startPosition = {0, 0};
				final boolean[] isDrag = {false};
				layout.setOnTouchListener(new DraggableTouchListener(meetingFlutterActivity, isDrag, lastTouch, startPosition, 1));

				// The overlay is stored on the activity and added straight to the decor view, so
				// it sits above the content, wrap-content sized, 16dp from the start and 160dp
				// from the top.
				meetingFlutterActivity.overlayView = layout;
				FrameLayout root = (FrameLayout) meetingFlutterActivity.getWindow().getDecorView();
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
				lp.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
				lp.leftMargin = meetingFlutterActivity.dpToPx(16);
				lp.topMargin = meetingFlutterActivity.dpToPx(160);
				root.addView(layout, lp);
				android.util.Log.d("MeetingFlutter", "【会议Flutter】已创建语音房间小窗");
				return;
			}
			default:
				((JitsiMeetManager) this.owner).joinMeeting((Activity) this.fifthArg, (String) this.firstArg, null, (String) this.secondArg, (String) this.thirdArg, (String) this.fourthArg, true, true);
				return;
		}
	}

	/**
	 * The animator is cancelled when the view detaches and started again on reattach if it is not
	 * running; callers start it first, so the attach callback matters only when a detached view
	 * comes back.
	 */
	static void cancelOnDetach(View view, final android.animation.Animator animator) {
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (!animator.isStarted()) animator.start();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				animator.cancel();
			}
		});
	}
}
