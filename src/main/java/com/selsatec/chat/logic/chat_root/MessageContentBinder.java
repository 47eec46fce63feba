/*
 * Fills a reused chat-row holder with the content of one message and handles the storage and
 * sending work tied to some of those messages. bindMessageContent is the entry point. It switches
 * on the numeric content type and reads the payload text as a file name, a JSON meta object or an
 * album string. It then hands the work to the image, avatar, transfer, red-packet, album and quote
 * helpers in this class. Because holders are recycled, many branches reset colours, filters,
 * visibility or layout params that an earlier message may have left behind. The plain-text branch
 * always ends by calling bindQuotePreview. saveRedPacketStatus writes a new status into the
 * message JSON and the local store. uploadAlbumImagesAndSend uploads album images one index at a
 * time and, after the last one, removes the message from pendingFingerprints and sends it.
 */
package com.selsatec.chat.logic.chat_root;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.R;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;
import com.selsatec.chat.logic.chat_root.model.ContactMeta;
import com.selsatec.chat.logic.chat_root.model.DappCardMessage;
import com.selsatec.chat.logic.chat_root.model.FileMeta;
import com.selsatec.chat.logic.chat_root.model.ImageAlbumMessage;
import com.selsatec.chat.logic.chat_root.model.LocationMeta;
import com.selsatec.chat.logic.chat_root.model.MeetingMessage;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity;
import com.selvanor.chat.http.logic.dto.TimeToolKit;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import unnamed.AlbumViewHolder;
import unnamed.ApiClientInfo;
import unnamed.AppConstants;
import unnamed.Binarizer;
import unnamed.BitmapUtils;
import unnamed.ChatImageActionListener;
import unnamed.ChatMessageDao;
import unnamed.ShareHelper;
import unnamed.ChatStatusObserver;
import unnamed.ChatAdapter;
import androidx.core.content.ContextCompat;
import unnamed.DatabaseHelperBase;
import unnamed.DebugLogger;
import unnamed.EmojiTextRenderer;
import unnamed.FileSendCallback;
import unnamed.FileSendHelper;
import unnamed.GiftLoadCallback;
import unnamed.GroupAvatarLoader;
import unnamed.GroupMessageStore;
import unnamed.ImageClickListener;
import unnamed.ImageLoadCallback;
import unnamed.ImageLongClickListener;
import unnamed.ImageUtils;
import unnamed.LocaleStrings;
import unnamed.MiscUtils2;
import unnamed.MultiPurposeTask;
import unnamed.PicThumbnailCallback;
import unnamed.ProfileImageUploader;
import unnamed.QuoteProvider;
import unnamed.RedPacketQueryTask;
import unnamed.RedPacketTheme;
import unnamed.RedPacketViewHolder;
import unnamed.RoundedBitmapUtils;
import unnamed.RoundedOutlineProvider;
import unnamed.StorageDirs;
import unnamed.StringUtils2;
import unnamed.ThumbnailCallback;
import unnamed.UploadNextCallback;
import unnamed.VoiceFileUtils;

/**
 * Declared abstract, yet every member is static, so callers use it without creating an instance.
 */
public abstract class MessageContentBinder {

	/**
	 * Log tag used by the log calls in this class, except the location branch, which logs a caught
	 * exception under its own tag.
	 */
	private static final String TAG = "a";

	/** 正在逐张上传图片的相册消息指纹码 */
	public static final HashSet<String> pendingFingerprints = new HashSet<>();

	// 兜底：按钱包风格绑定转账气泡（左侧圆形币种图标 + 标题/已收转账 + "Dp.Life 转账"标签）
	public static void bindTransferView(Context appContext, RedPacketViewHolder holder, String amount, String currency, String rpMsg) {
		// A null amount is shown as 0. The parse below shows whole values with no decimals and
		// other values with two, so "12.0" becomes "12" and "3.456" becomes "3.46". A non-numeric
		// string such as "abc" throws, is caught, and is shown exactly as given.
		String displayAmount = amount != null ? amount : "0";
		try {
			double amountVal = Double.parseDouble(displayAmount);
			// A double equals its long cast only when it has no fractional part, and that decides
			// which format pattern is used.
			if (amountVal == (long) amountVal) {
				displayAmount = String.format("%.0f", amountVal);
			} else {
				displayAmount = String.format("%.2f", amountVal);
			}
		} catch (Exception e) {
			// Fall back to the raw amount string.
		}
		// Each view is null-checked, so a holder without that view is simply skipped. Every text
		// gets a fixed white or translucent-white colour so it stays readable on the blue gradient
		// set further down.
		if (holder.amountText != null) {
			holder.amountText.setText(displayAmount + " " + currency);
			holder.amountText.setTextColor(0xFFFFFFFF);
		}
		if (holder.titleText != null) {
			// When StringUtils2 reports the note as empty, the localized default transfer note is
			// shown instead of the sender's text.
			String title = StringUtils2.isEmpty(rpMsg, true)
					? LocaleStrings.translate(appContext, "chat_transfer_default_note")
					: rpMsg;
			holder.titleText.setText(title);
			holder.titleText.setTextColor(0xE6FFFFFF);
		}
		if (holder.descText != null) {
			// The method receives no status, so a transfer bubble always reads as completed.
			holder.descText.setText(LocaleStrings.translate(appContext, "chat_transfer_completed"));
			holder.descText.setTextColor(0xBFFFFFFF);
		}
		// 角标：小标签 "Dp.Life 转账"
		if (holder.labelText != null) {
			holder.labelText.setText("Dp.Life " + LocaleStrings.translate(appContext, "message_preview_transfer"));
		}
		// 渐变背景
		if (holder.bgView != null) {
			// The 10dp corner radius is converted to pixels with the current display density; at
			// density 2.5 it becomes 25px.
			float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, appContext.getResources().getDisplayMetrics());
			// Transfers use a fixed blue gradient from top-left to bottom-right, while red-packet
			// colours come from the currency theme.
			GradientDrawable shape = new GradientDrawable(
					GradientDrawable.Orientation.TL_BR,
					new int[]{0xFF1E40AF, 0xFF3B82F6});
			shape.setCornerRadius(radius);
			holder.bgView.setBackground(shape);
		}
		// 圆形币种图标：半透明白
		if (holder.coinBg != null) {
			GradientDrawable c = new GradientDrawable();
			c.setShape(GradientDrawable.OVAL);
			c.setColor(0x33FFFFFF);
			holder.coinBg.setBackground(c);
		}
		// Hides the image icon and clears any tint a recycled row left on it, such as the
		// call-record tint, so the coin circle shows only the letter view below.
		if (holder.iconView != null) {
			holder.iconView.setVisibility(View.GONE);
			holder.iconView.clearColorFilter();
		}
		if (holder.coinLetter != null) {
			holder.coinLetter.setVisibility(View.VISIBLE);
			// A fixed glyph, given as a Unicode escape, stands in for a currency letter inside the
			// translucent circle.
			holder.coinLetter.setText("\u21c4");
			holder.coinLetter.setTextColor(0xFFFFFFFF);
		}
	}

	/**
	 * 构建相册消息默认的堆叠卡片：正面一张，背后最多两层倾斜卡片；有背后层时由触摸监听处理翻页。
	 *
	 * @param groupId 相册的状态 id（决定正面显示第几张）
	 */
	public static FrameLayout buildImageAlbumStack(Context ctx, final ChatAdapter adapter,
												   final RedPacketViewHolder rh, final LinearLayout myBinderHolder,
												   final List<ImageAlbumMessage.Item> items, String groupId, boolean isYou, final Binarizer binarizer) {
		final int n = items.size();
		// The front card's index comes from the state stored under groupId. The back cards show
		// the items that follow it, wrapping modulo n. With n = 5 and s = 4, back layers 1 and 2
		// show items 0 and 1.
		int s = ImageAlbumMessage.getFrontIndex(groupId, n);
		final int sz = ImageUtils.dpToPx(ctx, 132);      // 正面卡片宽度
		final int mainH = ImageUtils.dpToPx(ctx, 168);   // 正面卡片高度
		// 背后最多叠两层
		final int VIS = Math.min(2, n - 1);
		final float radius = ImageUtils.dpToPx(ctx, 6);
		final float TILT = 5f;
		// The deepest card is tilted VIS × 5 degrees, so 10° with two back layers and 5° with one.
		// The margins below are sized for that angle.
		final double rad = Math.toRadians(VIS * TILT);
		// 背后卡片旋转后向右伸出的宽度
		final int exposed = (int) Math.ceil(Math.sin(rad) * mainH) + ImageUtils.dpToPx(ctx, 2);
		final float SC = sz / 2f;
		// 卡片旋转后上下需要留出的余量
		final int headH = (int) Math.ceil(Math.sin(rad) * SC) + ImageUtils.dpToPx(ctx, 1);

		// 堆叠舞台（clipChildren=false：旋转的卡片可露出舞台外）
		final FrameLayout stage = new FrameLayout(ctx);
		// Uses LinearLayout params because the stage is added to the album host, which is a
		// LinearLayout.
		stage.setLayoutParams(new LinearLayout.LayoutParams(sz + exposed, headH * 2 + mainH));
		stage.setClipChildren(false);
		stage.setClipToPadding(false);

		// === 背后各层：irn 从大到小添加，越靠后倾斜越大 ===
		for (int irn = VIS; irn >= 1; irn--) {
			ImageView b = new ImageView(ctx);
			b.setScaleType(ImageView.ScaleType.CENTER_CROP);
			b.setBackgroundColor(0xFFDADDE2);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(sz, mainH, Gravity.START | Gravity.TOP);
			lp.topMargin = headH;
			b.setLayoutParams(lp);
			// 以底边中点为旋转轴
			b.setPivotX(SC); b.setPivotY(mainH);
			// Layer 1 turns 5° and layer 2 turns 10° around the shared bottom-centre pivot, so the
			// deeper card fans out further to the right.
			b.setRotation(TILT * irn);
			// 各层逐渐变暗
			b.setColorFilter(irn == 1 ? 0x18000000 : 0x2A000000, PorterDuff.Mode.SRC_ATOP);
			GradientDrawable bgd = new GradientDrawable();
			bgd.setColor(Color.TRANSPARENT);
			bgd.setCornerRadius(radius);
			bgd.setStroke(ImageUtils.dpToPx(ctx, 1.5f), Color.WHITE);
			// A transparent foreground with a white stroke, together with clipping to a rounded
			// outline, gives each back card rounded corners with a white border over the image.
			b.setForeground(bgd);
			b.setElevation(ImageUtils.dpToPx(ctx, 0.5f));
			b.setOutlineProvider(new RoundedOutlineProvider(radius, 0));
			b.setClipToOutline(true);
			int shownIdx = (s + irn) % n;
			loadAlbumThumbnail(ctx, adapter, b, items.get(shownIdx), isYou, binarizer);
			stage.addView(b);
		}

		// === 正面卡片（最上层） ===
		final FrameLayout top = new FrameLayout(ctx);
		FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(sz, mainH, Gravity.START | Gravity.TOP);
		tlp.topMargin = headH;
		// The front card has the same size, top margin and pivot as the back cards but is not
		// rotated, so it sits upright over their shared bottom edge.
		top.setLayoutParams(tlp);
		top.setBackgroundColor(0xFFE5E7EB);
		top.setElevation(ImageUtils.dpToPx(ctx, 2));
		top.setPivotX(SC); top.setPivotY(mainH);
		top.setOutlineProvider(new RoundedOutlineProvider(radius, 0));
		top.setClipToOutline(true);

		ImageView topImg = new ImageView(ctx);
		topImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		topImg.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		loadAlbumThumbnail(ctx, adapter, topImg, items.get(s), isYou, binarizer);
		top.addView(topImg);
		// The white outline is added only when back cards exist; a single image is shown without a
		// border.
		if (VIS > 0) {
			// 正面白色描边
			GradientDrawable fgd = new GradientDrawable();
			fgd.setColor(Color.TRANSPARENT);
			fgd.setCornerRadius(radius);
			fgd.setStroke(ImageUtils.dpToPx(ctx, 1.5f), Color.WHITE);
			top.setForeground(fgd);
		}
		// 计数角标：
		//   - 第 0 张 → 显示「N 张」
		//   - 第 1..n-1 张 → 显示「x/N」
		TextView badge = new TextView(ctx);
		// For positions after the first, the badge shows a one-based position, so front index 2 of
		// 5 reads "3/5".
		String badgeText = (s == 0)
				? LocaleStrings.formatText(ctx, "image_album_count", n)
				: (s + 1) + "/" + n;
		badge.setText(badgeText);
		badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		badge.setTextColor(Color.WHITE);
		badge.setIncludeFontPadding(false);
		badge.setGravity(Gravity.CENTER_VERTICAL);
		// 左侧加相册图标
		badge.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_album_stack_badge, 0, 0, 0);
		badge.setCompoundDrawablePadding(ImageUtils.dpToPx(ctx, 3));
		int bpx = ImageUtils.dpToPx(ctx, 7), bpy = ImageUtils.dpToPx(ctx, 3);
		badge.setPadding(bpx, bpy, bpx, bpy);
		GradientDrawable bbg = new GradientDrawable();
		bbg.setColor(0x8C000000);   // 半透明黑
		bbg.setCornerRadius(ImageUtils.dpToPx(ctx, 10));
		badge.setBackground(bbg);
		FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
		int bm = ImageUtils.dpToPx(ctx, 6);
		blp.setMargins(bm, bm, bm, bm);
		top.addView(badge, blp);
		stage.addView(top);

		// Only a stack with back cards gets the touch listener. It receives the stage, the front
		// card, the items, the state id, the card width and the layer count so it can turn the
		// pages.
		if (VIS > 0) {
			stage.setOnTouchListener(new AlbumViewHolder(ctx, adapter, rh, myBinderHolder, stage, top, items, groupId, isYou, binarizer, sz, VIS));
		}
		return stage;
	}

	/** 给相册卡片加载图片缩略图 */
	public static void loadAlbumThumbnail(Context ctx, final ChatAdapter adapter, ImageView iv, final ImageAlbumMessage.Item it, boolean isYou, final Binarizer binarizer) {
		// An item with no file name gets no image load, so its view keeps only its background
		// colour.
		final String fileName = it.name;
		if (fileName == null || fileName.length() == 0) return;
		String thName = "th_" + fileName;
		// The path always points at the th_ thumbnail file. When isYou is true the cache key is
		// the bare file name; otherwise it is the th_ name. The same key scheme is used by the
		// single-image branch of bindMessageContent.
		String sthMd5 = isYou ? fileName : thName;
		String thPath = ProfileImageUploader.getThumbnailPath(ctx, thName, false);
		int thSize = 450;
		// Requests a 450 × 450 bitmap. A non-null result is shown immediately; a null result
		// leaves the view untouched in this method, and the ThumbnailCallback is passed to the
		// loader.
		Bitmap thumb = binarizer.loadBitmap(iv, thPath, sthMd5,
				new ThumbnailCallback(adapter), thSize, thSize);
		if (thumb != null) iv.setImageBitmap(thumb);
	}

	/**
	 * A type of 0 loads a user avatar and any other type loads a group avatar. condition is the
	 * drawable to show first, or -1 to use the type's default icon.
	 */
	public static void loadAvatarImage(Context context, int type, String uid, ImageView imageView, int radius, int condition) {
		if (imageView != null) {
			// Clears any pending Glide request on this recycled view, so an older load cannot
			// finish here after the new one has started.
			Glide.with(context).clear(imageView);
			if (type == 0) {
				int res = condition;
				if (condition == -1) {
					res = R.drawable.main_alarms_chat_message_icon;
				}
				// The placeholder is set first, so the view shows something even when uid is null,
				// in which case no remote load is started.
				imageView.setImageResource(res);
				if (uid != null) {
					GroupAvatarLoader.loadImage(Glide.with(context), uid, null, imageView, radius, res, true, false);
				}
			} else {
				int res = condition;
				if (condition == -1) {
					res = R.drawable.groupchat_groups_icon_default;
				}
				imageView.setImageResource(res);
				if (uid != null) {
					GroupAvatarLoader.loadGroupAvatar(Glide.with(context), uid, imageView, radius, false, res);
				}
			}
		}
	}

	/**
	 * condition is the fallback drawable, or -1 for no fallback. radius is in dp, and a value
	 * above 0 rounds the image and adds a border. ImageLoadCallback receives the same rounding
	 * settings for the loader.
	 */
	public static void loadImageWithFallback(Context context, ChatAdapter adapter, ImageView imageView, String url, String key, Binarizer binarizer, int condition, int itemSegment, int radius, int borderWidth, int borderColor) {
		Bitmap smileBmp = binarizer.loadBitmap(imageView, url, key, new ImageLoadCallback(radius, context, borderWidth, borderColor, adapter, itemSegment), -1, -1);
		// 如果本地图片显示失败，则显示默认图片
		if (smileBmp == null) {
			// 尝试显示资源中的
			if (condition != -1) {
				if (radius > 0) {
					// 统一圆角逻辑：圆角+外描
					int rPx = ImageUtils.dpToPx(context, radius);
					Bitmap src = BitmapUtils.decodeResource(context, itemSegment);
					if (src != null) {
						RoundedBitmapUtils.setRoundedBitmap(context, src, imageView, rPx, borderWidth, borderColor);
					}
				} else {
					// 默认为不进行圆角处理
					imageView.setImageResource(condition);
				}
			}
		} else {
			// The returned bitmap is rounded the same way as the fallback, so cached and default
			// images match in shape.
			if (radius > 0) {
				// 统一圆角逻辑：圆角+外描
				Bitmap src = smileBmp;
				int rPx = ImageUtils.dpToPx(context, radius);
				RoundedBitmapUtils.setRoundedBitmap(context, src, imageView, rPx, borderWidth, borderColor);
			} else {
				// 默认为不进行圆角处理
				imageView.setImageBitmap(smileBmp);
			}
		}
	}

	public static void loadPicThumbnail(final ChatAdapter adapter, final Context context, final ImageView iconView, final TextView badgeView, final String match, final String key, final Binarizer binarizer) {
		// 先清除 badge（等图片加载后再决定是否显示）
		if (badgeView != null) {
			badgeView.setVisibility(View.GONE);
			badgeView.setOnClickListener(null);
		}
		// 图片加载参数
		int width = 450;
		int height = 450;
		// 先尝试获取本地化的聊天图片
		Bitmap bm = binarizer.loadBitmap(iconView,
				match,
				key,
				new PicThumbnailCallback(adapter, context, iconView, badgeView, match, key, binarizer),
				width, height);

		// 获取失败再显示默认位图
		if(bm == null) {
			// If the loader returns nothing yet, the default picture is shown with the same 14dp
			// rounding as a real thumbnail, so the bubble keeps its shape.
			int defaultPic = R.drawable.chatting_send_pic_defalt;
			Bitmap bbm = BitmapUtils.decodeResource(context, defaultPic);
			if (bbm != null) {
				Bitmap src = bbm;
				// 圆角属性保持和缩图一致
				RoundedBitmapUtils.setRoundedBitmap(context, src, iconView,
						ImageUtils.dpToPx(context, 14), 1, life.dp.app.R.color.white);
			}
		} else {
			// 圆角属性保持和缩图一致
			Bitmap src = bm;
			RoundedBitmapUtils.setRoundedBitmap(context, src, iconView,
					ImageUtils.dpToPx(context, 14), 1, life.dp.app.R.color.white);
		}
	}

	/**
	 * Builds the browser's list of file names and keeps only the non-empty ones.
	 */
	public static void openImageBrowser(Context context, int position, List<ImageAlbumMessage.Item> items) {
		ArrayList<String> fileNames = new ArrayList<String>();
		for (ImageAlbumMessage.Item it : items) {
			String nm = it.name;
			if (nm.length() > 0) fileNames.add(nm);
		}
		// When no names are left, no activity is started.
		if (fileNames.isEmpty()) return;
		Intent i = new Intent(context, ChatImageBrowserActivity.class);
		i.putStringArrayListExtra("__chat_image_file_names__", fileNames);
		// The index is clamped to the filtered list. A click on position 5 with only 3 names left
		// opens index 2, and a negative position opens index 0.
		i.putExtra("__chat_image_selected_index__", Math.max(0, Math.min(position, fileNames.size() - 1)));
		i.putExtra("__chat_image_need_dump__", false);
		context.startActivity(i);
	}

	/** 把红包状态写回消息 JSON，并持久化到本地数据库（chatType == 2 为群聊） */
	public static void saveRedPacketStatus(Context context, Message message, int status, int chatType) {
		// A null message or null text does nothing.
		if (message != null && message.getText() != null) {
			try {
				// Only the status field is replaced; all other fields of the stored JSON are kept.
				// The in-memory message gets the new text before the checks below, so it carries
				// the new status even when nothing is written to the database.
				JSONObject rpData = JSON.parseObject(message.getText());
				if (rpData != null) {
					rpData.put("status", Integer.valueOf(status));
					String newText = rpData.toJSONString();
					message.setText(newText);
					UserEntity currentUser = MyApplication.sInstance.imManager.currentUser;
					// Without a logged-in user, the status is kept in memory only.
					if (currentUser != null && currentUser.getUser_uid() != null) {
						String fingerPrint = message.getFingerPrintOfProtocal();
						// The fingerprint is the row key for the update, so an empty fingerprint
						// stops the write after logging a warning.
						if (fingerPrint == null || fingerPrint.isEmpty()) {
							Log.w(TAG, "【红包】保存状态失败：消息指纹码为空");
							return;
						}
						// db is held through the base type so the finally block can close
						// whichever store was opened, even when the update throws.
						DatabaseHelperBase db = null;
						long updated;
						try {
							// chatType 2 writes to the group message store; every other chat type
							// writes to the single-chat DAO.
							if (chatType == 2) {
								GroupMessageStore store = GroupMessageStore.getInstance(context);
								db = store;
								db.openDatabase();
								updated = store.updateMessageText(currentUser.getUser_uid(), fingerPrint, newText);
							} else {
								ChatMessageDao dao = ChatMessageDao.getInstance(context);
								db = dao;
								db.openDatabase();
								updated = dao.updateMessageText(currentUser.getUser_uid(), fingerPrint, newText);
							}
						} finally {
							if (db != null) {
								try {
									db.close();
								} catch (Exception ignored) {
								}
							}
						}
						// A return value of 0 or less means no row matched the fingerprint, and
						// only a warning is logged.
						if (updated > 0L) {
							Log.d(TAG, "【红包】状态已持久化到本地数据库: status=" + status + ", fp=" + fingerPrint);
						} else {
							Log.w(TAG, "【红包】状态持久化失败: fp=".concat(fingerPrint));
						}
					}
				}
			} catch (Exception e) {
				DebugLogger.logException(e, new StringBuilder("【红包】保存状态到本地失败: "), TAG);
			}
		}
	}

	/**
	 * Fills the holder for one message. contentTextOfMessage holds a type-specific payload: an
	 * image file name (1), a voice file name (2), a gift key (3 and 4), a JSON meta object (5 to
	 * 12), an album string (13), or plain text for any other type. user_uid is used as the album's
	 * state id for its expanded flag and front index.
	 */
	public static void bindMessageContent(
			Context appContext,
			final ChatAdapter adapter,
			RedPacketViewHolder holder,
			int chatType,
			String room_id,
			String contentTextOfMessage,
			int contentType,
			final Binarizer binarizer,
			final boolean isYou,
			Message message,
			String user_uid)
	{
		switch (contentType) {
			case 1: {
				// 图片
				String sendFileMD5 = contentTextOfMessage;
				if (sendFileMD5 != null) {
					// The thumbnail path always uses the th_ name. The cache key is the bare name
					// when isYou is true and the th_ name otherwise.
					String sendFileMatch = ProfileImageUploader.getThumbnailPath(appContext, "th_" + contentTextOfMessage, false);
					String key = isYou ? contentTextOfMessage:"th_" + contentTextOfMessage;
					loadPicThumbnail(adapter, appContext, holder.iconView, holder.badgeView, sendFileMatch, key, binarizer);
				}
				break;
			}
			case 2: {
				// 解析短语音的时长(秒)
				int duration = 0;
				if (contentTextOfMessage != null) {
					// The duration in seconds is read from the voice file name; with no name it
					// stays 0.
					duration = VoiceFileUtils.parseSecondsFromFileName(contentTextOfMessage);
				}
				holder.titleText.setText(String.valueOf(duration)+"''");
				if (appContext != null) {
					if (holder.bgView != null) {
						int horiPadding = 74;
						// 气泡宽度随时长增长（dp）：74 ~ 204
						int _width = (int) Math.round(Math.sqrt(Math.max(1, Math.min(duration, 60)) / 60.0) * 130.0 + horiPadding);
						int newWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _width, appContext.getResources().getDisplayMetrics());
						ViewGroup.LayoutParams lp = holder.bgView.getLayoutParams();
						if (lp != null) {
							// The layout params are reassigned only when the width changes, which
							// avoids a needless relayout when a recycled holder already has the
							// right width.
							if (lp.width != newWidth) {
								lp.width = newWidth;
								holder.bgView.setLayoutParams(lp);
							}
						}
					}
				}
				break;
			}
			case 3:
			case 4: {
				// 礼物
				Context ctx = appContext;

				// Gift metadata comes from the shared client info object. Once it has loaded, the
				// gift is looked up synchronously; otherwise a background task loads it and
				// GiftLoadCallback fills the holder.
				GiftsMeta giftMeta = (GiftsMeta) ApiClientInfo.getInstance().giftsMeta;
				if (giftMeta.isHasLoaded()) {
					// An unknown gift key leaves the holder as it was. Type 4 shows the gift's
					// dialogue line and type 3 shows its price.
					if (giftMeta.getGift(contentTextOfMessage) != null) {
						GiftsMeta.showGiftDrawable(ctx, holder.iconView, giftMeta.getGift(contentTextOfMessage).getRes_drawable_id());
						if (holder.descText != null) {
							if (contentType == 4) {
								holder.descText.setText(giftMeta.getGift(contentTextOfMessage).getRes_dialogue());
							}
						}
						if (holder.descText != null) {
							if (contentType == 3) {
								holder.descText.setText(String.valueOf(giftMeta.getGift(contentTextOfMessage).getPrice()));
							}
						}
					}
				} else {
					MultiPurposeTask at = new MultiPurposeTask(ctx);
					// Runs the load without a progress display, because it is started from inside
					// a list row.
					at.showProgress = false;
					// 异步加载礼物信息
					at.execute(giftMeta, new GiftLoadCallback(contentTextOfMessage, ctx, holder, contentType));
				}
				break;
			}
			case 5: {
				// 文件：解析出文件元信息
				FileMeta sfc = FileMeta.fromJSON(contentTextOfMessage);
				// If the meta cannot be parsed, the row is left unchanged.
				if (sfc != null) {
					String metaFileName = sfc.getFileName();
					sfc.getFileMd5();
					long metaFileLength = sfc.getFileLength();

					holder.titleText.setText(metaFileName);

					// The byte length is formatted as a size string with 2 as the second argument.
					holder.descText.setText(StringUtils2.formatFileSize(metaFileLength, 2));

					// The file icon is chosen from the file name.
					int iconRes = FileSendHelper.getFileIconRes(metaFileName);
					Resources res = appContext.getResources();
					holder.iconView.setImageDrawable(res.getDrawable(iconRes));
				}
				break;
			}
			case 6: {
				// 短视频：解析出文件元信息
				FileMeta svc = FileMeta.fromJSON(contentTextOfMessage);
				if (svc != null) {
					String svFileName = svc.getFileName();
					String svFileMd5 = svc.getFileMd5();
					svc.getFileLength();

					if (svFileName != null) {
						// Reads the video length in seconds from the file name and shows it
						// formatted by TimeToolKit.
						final int svSeconds = VoiceFileUtils.parseSecondsFromFileName(svFileName);
						String _timeFormat = TimeToolKit.getMMSSFromSS(svSeconds);
						holder.titleText.setText(_timeFormat);
					}

					// The thumbnail's storage key comes from the file name, and the local file is
					// found from that key plus the MD5.
					String imgKey = StorageDirs.getStorageKey(svFileName);
					String match = StorageDirs.resolveLocalFile(appContext, imgKey, svFileMd5);

					// Uses the short-video default thumbnail as the fallback, with 14dp rounded
					// corners and a 1px border.
					loadImageWithFallback(appContext, adapter, holder.iconView, match, imgKey, binarizer, R.drawable.common_default_short_video_thumb_120dp_3x, R.drawable.common_default_short_video_thumb_120dp_3x, 14, 1, life.dp.app.R.color.white);
				}
				break;
			}
			case 7: {
				// 名片
				ContactMeta cm = ContactMeta.fromJSON(contentTextOfMessage);
				if (cm != null) {
					// 当前环境
					Context ctx = appContext;
					// 各UI元素
					final TextView nickNameTv = holder.titleText;
					final TextView uidTv = holder.descText;
					final TextView typeTv = holder.footerText;
					ImageView avatarIV = holder.iconView;
					// 名片定义的数据项
					final String uid = cm.getUid();
					final String nickName = cm.getNickName();
					// 赋值
					nickNameTv.setText(StringUtils2.isEmpty(nickName, false) ? LocaleStrings.translate(ctx, "chat_undefined") : nickName);
					// A description in the card replaces the id line. Otherwise the line is "UID:
					// " for type 0, or the localized group-id prefix for other types, followed by
					// the uid or "undefined".
					if (cm.getDesc() != null) {
						uidTv.setText(cm.getDesc());
					} else {
						StringBuilder sb = new StringBuilder();
						sb.append(cm.getType() == 0 ? "UID: " : LocaleStrings.translate(ctx, "chat_group_id_prefix")).append(uid == null ? LocaleStrings.translate(ctx, "chat_undefined") : uid);
						uidTv.setText(sb.toString());
					}
					// Sets the footer from a string resource id, using the user card text for type
					// 0 and the group card text otherwise.
					typeTv.setText(cm.getType() == 0 ? life.dp.app.R.string.general_card_user_desc : life.dp.app.R.string.general_card_group_desc);

					// Radius 0 and condition -1 load the avatar unrounded, with the default icon
					// for that type as placeholder.
					loadAvatarImage(ctx, cm.getType(), uid, avatarIV, 0, -1);
				}
				break;
			}
			case 8: {
				// 位置
				LocationMeta lm = LocationMeta.fromJSON(contentTextOfMessage);
				if (lm != null) {
					String locationTitle = lm.getLocationTitle();
					String locationContent = lm.getLocationContent();
					String prewviewImgFileName = lm.getPrewviewImgFileName();
					double lng2 = lm.getLongitude();
					double lat2 = lm.getLatitude();

					holder.titleText.setText(StringUtils2.isEmpty(locationTitle, true) ? appContext.getResources().getString(life.dp.app.R.string.general_location_desc) : locationTitle);
					// With no address text, the coordinates are shown through a format string,
					// passing longitude first and then latitude.
					holder.descText.setText(StringUtils2.isEmpty(locationContent, true) ? LocaleStrings.formatText(appContext, "location_coordinate_format", String.valueOf(lng2), String.valueOf(lat2)): locationContent);
					String httpURL;
					// Without a server-side preview file, the client builds a static-map URL from
					// longitude and latitude, at zoom 14, size 240 × 100 and scale 2. The API key
					// is read from the manifest meta-data.
					if (StringUtils2.isEmpty(prewviewImgFileName, false)) {
						// 没有服务端快照时由客户端用高德静态图 API 构造预览图（key 取自 manifest 的 meta-data）
						String amapKey = null;
						try {
							amapKey = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData
									.getString("com.selsatec.chat.amap.web.apikey");
						} catch (Exception e) {
							Log.w("m98", e);
						}
						httpURL = "https://restapi.amap.com/v3/staticmap?location="+lng2+","+lat2+"&zoom=14&scale=2&size=240*100&key=" + amapKey;
					} else {
						// 服务端根据位置信息抓取的位置快照
						httpURL = ((MyApplication) appContext.getApplicationContext()).imManager.currentUser != null
								? AppConstants.httpFileDownloadUrl + "?action=location_d"
									+ "&user_uid=" + ((MyApplication) appContext.getApplicationContext()).imManager.currentUser.getUser_uid()
									+ "&file_name=" + prewviewImgFileName
									+ "&need_dump=0"
								: null;
					}
					// The logged copy of the URL has the key value replaced with ***.
					MiscUtils2.logDebug("[AAAAAAAAAAAA]httpURL=", httpURL == null ? null : httpURL.replaceAll("key=[^&]*", "key=***"), TAG);
					// When isYou is true, the image goes through the bitmap loader with the
					// preview file name as key. Otherwise Glide loads the URL directly, with the
					// same default preview as placeholder.
					if(isYou) {
						loadImageWithFallback(appContext, adapter, holder.iconView, httpURL, prewviewImgFileName, binarizer, R.drawable.chatting_location_preview_default, R.drawable.chatting_location_preview_default, -1, -1, -1);
					} else {
						Glide.with(appContext).load(httpURL).placeholder(R.drawable.chatting_location_preview_default).into(holder.iconView);
					}
				}
				break;
			}
			case 9: {
				// 音视频通话记录
				Context recordCtx = appContext;
				boolean self = isYou;
				VoipRecordMeta voipMeta = VoipRecordMeta.fromJSON(contentTextOfMessage);
				if (voipMeta != null) {
					// voipType 0 means a voice call and uses the voice icon; any other value uses
					// the video icon.
					boolean isVoice = voipMeta.getVoipType() == 0;
					int iconResId = isVoice ? R.drawable.chatting_voip_record_voice : R.drawable.chatting_voip_record_video;
					final String receivedText;
					// recordType 0 is cancelled, 1 rejected, 2 unanswered and 3 connected. For 0
					// to 2, isYou chooses between the caller's wording and the peer's wording, so
					// a recordType 2 reads as no answer for the sender and as missed for the
					// receiver.
					switch (voipMeta.getRecordType()) {
						case 0:
							receivedText = LocaleStrings.translate(recordCtx, self ? "voip_record_cancelled" : "voip_record_peer_cancelled");
							break;
						case 1:
							receivedText = LocaleStrings.translate(recordCtx, self ? "voip_record_rejected" : "voip_record_peer_rejected");
							break;
						case 2:
							receivedText = LocaleStrings.translate(recordCtx, self ? "voip_record_peer_no_answer" : "voip_record_missed");
							break;
                        case 3: {
                            int duration2 = voipMeta.getDuration();
                            // A connected call with duration 0, or an unknown record type, leaves
                            // receivedText null, which clears the title.
                            receivedText = duration2 > 0 ? LocaleStrings.formatText(recordCtx, "voip_record_duration_format", TimeToolKit.getMMSSFromSS(duration2)) : null;
                            break;
                        }
						default:
							receivedText = null;
							break;
					}
					holder.titleText.setText(receivedText);
					int iconBgColor = ContextCompat.getColor(recordCtx, life.dp.app.R.color.chat_voip_record_icon);
					// The text colour, an empty shadow and the icon tint are set on every bind, so
					// no styling carries over from the previous use of the holder.
					holder.titleText.setTextColor(ContextCompat.getColor(recordCtx, life.dp.app.R.color.chat_voip_record_text));
					holder.titleText.setShadowLayer(0f, 0f, 0f, 0);
					holder.iconView.setImageDrawable(ContextCompat.getDrawable(recordCtx, iconResId));
					holder.iconView.setColorFilter(iconBgColor, PorterDuff.Mode.SRC_IN);
				}
                break;
			}
			case 10: {
				// 红包 / 转账
				try {
					// If the text is not valid JSON, or parsing returns null, the exception path
					// at the end of this case shows a generic red-packet title instead.
					JSONObject rpData = JSON.parseObject(contentTextOfMessage);

					String packetId = rpData.getString("packet_id");
					String rpMsg = rpData.getString("message");
					String amount = rpData.getString("amount");
					String currency = rpData.getString("currency");
					// getIntValue returns 0 for missing fields, so a missing status or type takes
					// the default branches below.
					int status = rpData.getIntValue("status");
					int type = rpData.getIntValue("type");
					// The kind check ignores case, so "Transfer" and "TRANSFER" are both treated
					// as transfers.
					boolean transferMessage = "transfer".equalsIgnoreCase(rpData.getString("message_kind"));

					// 保存packetId到标题TextView的tag中
					if (holder.titleText != null) {
						// Stores the packet id on the title view under its own tag key, so it can
						// be read back from the view later.
						holder.titleText.setTag(life.dp.app.R.id.tag_red_packet_id, packetId);
					}

					// A missing currency is shown and themed as USDT. The query task further down
					// receives the raw currency value, which may be null.
					final String resolvedCurrency = currency != null ? currency : "USDT";
					RedPacketTheme theme = RedPacketTheme.forCurrency(resolvedCurrency);

					// A transfer is bound by bindTransferView and leaves the switch here, so it
					// skips the red-packet styling and the status query.
					if (transferMessage) {
						bindTransferView(appContext, holder, amount, resolvedCurrency, rpMsg);
						break;
					}

					// 主角：显示金额 + 币种
					if (holder.amountText != null) {
						// Uses the same number formatting as transfers, but a null or empty amount
						// shows an empty string, and a non-numeric amount is shown raw followed by
						// the currency.
						String amountStr = "";
						if (amount != null && !amount.isEmpty()) {
							try {
								double amountVal = Double.parseDouble(amount);
								if (amountVal == (long) amountVal) {
									amountStr = String.format("%.0f", amountVal) + " " + resolvedCurrency;
								} else {
									amountStr = String.format("%.2f", amountVal) + " " + resolvedCurrency;
								}
							} catch (NumberFormatException e) {
								amountStr = amount + " " + resolvedCurrency;
							}
						}
						holder.amountText.setText(amountStr);
						// Status 2 or 3 uses the theme's activeTextColor; every other status uses
						// inactiveTextColor.
						boolean finished = status == 2 || status == 3;
						int amountColor = finished ? theme.activeTextColor : theme.inactiveTextColor;
						holder.amountText.setTextColor(amountColor);
					}

					// 副标题：显示祝福语
					if (rpMsg != null && !rpMsg.isEmpty()) {
						holder.titleText.setText(rpMsg);
					} else {
						holder.titleText.setText(LocaleStrings.translate(appContext, "red_packet_default_message"));
					}

					// 2=已领完，3=已过期
					boolean isFinished = (status == 2 || status == 3);

					// 根据消息状态动态设置背景颜色
					if (holder.bgView != null) {
						float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, appContext.getResources().getDisplayMetrics());
						GradientDrawable shape;
						// Finished packets get the theme's active gradient colours and open
						// packets get its start and end colours. Both use the same 10dp radius.
						if (isFinished) {
							shape = new GradientDrawable(
								GradientDrawable.Orientation.TL_BR,
								new int[]{theme.activeStartColor, theme.activeEndColor});
							shape.setCornerRadius(radius);
						} else {
							shape = new GradientDrawable(
								GradientDrawable.Orientation.TL_BR,
								new int[]{theme.startColor, theme.endColor});
							shape.setCornerRadius(radius);
						}
						try {
							holder.bgView.setBackground(shape);
						} catch (Exception e) {
							// ignore
						}
					}

					// Sets the coin icon or letter for the currency and dims its circle when the
					// packet is finished.
					applyRedPacketCoinStyle(holder, resolvedCurrency, isFinished);

					// label "Dp.Life 红包"
					if (holder.labelText != null) {
						holder.labelText.setText("Dp.Life " + LocaleStrings.translate(appContext, "red_packet_label"));
					}

					if (holder.descText != null) {
						final String actionText;
						// Status wins over type: status 2 or 3 always shows claimed or expired,
						// and only open packets show the lucky, exclusive or default claim
						// wording. An expired lucky packet therefore reads as expired.
						if (status == 2) {
							// 已被领完
							actionText = LocaleStrings.translate(appContext, "red_packet_claimed_by_someone");
						} else if (status == 3) {
							// 已过期
							actionText = LocaleStrings.translate(appContext, "red_packet_expired");
						} else if (type == 2) {
							// 手气红包
							actionText = LocaleStrings.translate(appContext, "red_packet_lucky_type");
						} else if (type == 3) {
							// 专属红包
							actionText = LocaleStrings.translate(appContext, "red_packet_exclusive_type");
						} else {
							// 默认普通红包
							actionText = LocaleStrings.translate(appContext, "red_packet_claim_action");
						}
						holder.descText.setText(actionText);
					}

					// 如果消息状态已是最终状态（已领完/已过期），无需再调API查询
					int totalCount = rpData.getIntValue("count");
					int claimedCount = rpData.getIntValue("claimed_count");
					// Status 2 counts as final only when the count is positive and all have been
					// claimed. Status 2 with count 5 and 3 claimed, or with no count at all, is
					// still queried.
					boolean allClaimed = (status == 2) && totalCount > 0 && claimedCount >= totalCount;
					boolean isFinalStatus = allClaimed || status == 3;

					// 仅在本地状态不是最终状态时才通过API异步查询红包状态
					if (packetId != null && !packetId.isEmpty() && !isFinalStatus) {
						// A new single-thread executor is created for each query. Calling shutdown
						// right after submitting lets the task finish and then lets the thread
						// end. The main-looper handler is given to the task.
						ExecutorService queryThread = Executors.newSingleThreadExecutor();
						Handler mainHandler = new Handler(Looper.getMainLooper());
						queryThread.execute(new RedPacketQueryTask(appContext, packetId, message, chatType, mainHandler, holder, currency));
						queryThread.shutdown();
					} else if (isFinalStatus) {
						Log.d(TAG, "【红包】本地状态已是最终状态(" + status + ")，跳过API查询: packetId=" + packetId);
					}
				} catch (Exception e) {
					// On any parse or binding error, the error is logged and the title shows the
					// generic red-packet text.
					DebugLogger.logException(e, new StringBuilder("解析红包消息失败: "), TAG);
					holder.titleText.setText(LocaleStrings.translate(appContext, "red_packet_message"));
				}
				break;
			}
			case 11: {
				// 会议
				JSONObject meetingPayload = MeetingMessage.parse(contentTextOfMessage);
				// If parsing fails, the id is empty and the title and start time are null, so the
				// fallbacks below apply.
				String meetingId = meetingPayload == null ? "" : meetingPayload.getString("meetingId");
				String meetingTitle = meetingPayload == null ? null : meetingPayload.getString("title");
				String meetingStartTime = meetingPayload == null ? null : meetingPayload.getString("startTime");
				if (holder.titleText != null) {
					holder.titleText.setText(StringUtils2.isEmpty(meetingTitle, true) ? LocaleStrings.translate(appContext, "meeting") : meetingTitle);
				}
				if (holder.descText != null) {
					boolean hasStartTime = !StringUtils2.isEmpty(meetingStartTime, true);
					// The description line is hidden when there is no start time, and its text is
					// cleared so old text does not stay on a recycled row.
					holder.descText.setVisibility(hasStartTime ? View.VISIBLE : View.GONE);
					holder.descText.setText(hasStartTime ? meetingStartTime : "");
				}
				if (holder.iconView != null) {
					// The icon's tint is cleared and its scale type reset, because other branches
					// leave these on a recycled iconView.
					holder.iconView.setImageResource(R.drawable.chat_meeting_card_icon);
					holder.iconView.clearColorFilter();
					holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				if (holder.footerText != null) {
					String idLabel = LocaleStrings.translate(appContext, "meeting_id");
					// With no meeting id, a placeholder made of dashes is shown.
					String dispId = StringUtils2.isEmpty(meetingId, true)
							? "---- ----"
							: MeetingMessage.displayId(meetingId);
					String display = MiscUtils2.concatThree(idLabel, "  ", dispId);
					SpannableString idStyled = new SpannableString(display);
					// The label range [0, labelLen) is grey. Everything after it, the two spaces
					// and the id, is blue and bold. With a 2-character label, the spans are 0–2
					// and 2–end.
					int labelLen = idLabel.length();
					idStyled.setSpan(new ForegroundColorSpan(0xFF62748E), 0, labelLen,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					idStyled.setSpan(new ForegroundColorSpan(0xFF1F5CDB), labelLen, display.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					idStyled.setSpan(new StyleSpan(Typeface.BOLD), labelLen, display.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.footerText.setText(idStyled);
				}
				break;
			}
			case 12: {
				// DApp 卡片
				JSONObject dappPayload = DappCardMessage.parse(contentTextOfMessage);
				// Name, description and icon URL are read again from the raw text. When parsing
				// fails, all three stay empty and the localized fallbacks below are shown.
				String dappName = dappPayload == null ? "" : DappCardMessage.name(contentTextOfMessage);
				String dappDesc = dappPayload == null ? "" : DappCardMessage.description(contentTextOfMessage);
				String dappIconUrl = dappPayload == null ? "" : DappCardMessage.iconUrl(contentTextOfMessage);
				if (holder.titleText != null) {
					holder.titleText.setText(dappName.length() > 0 ? dappName : LocaleStrings.translate(appContext, "message_preview_dapp"));
				}
				if (holder.descText != null) {
					holder.descText.setText(dappDesc.length() > 0 ? dappDesc : LocaleStrings.translate(appContext, "dapp_card_footer"));
				}
				if (holder.iconView != null) {
					// The default drawable is set first, and Glide runs only when an icon URL
					// exists, so a recycled row never keeps the previous DApp's icon.
					holder.iconView.setImageResource(R.drawable.chatting_msg_item_quote_default);
					if (dappIconUrl.length() > 0) {
						Glide.with(appContext).load(dappIconUrl)
								.placeholder(R.drawable.chatting_msg_item_quote_default)
								.error(R.drawable.chatting_msg_item_quote_default).into(holder.iconView);
					}
				}
				if (holder.footerText != null) {
					holder.footerText.setText(LocaleStrings.translate(appContext, "message_dapp"));
				}
				break;
			}
			case 13: {
				// 多图相册：由 ev_album_host 承载，默认堆叠卡片；展开后为网格。
				if (holder.bgView == null) break;
				final LinearLayout host = (LinearLayout) holder.bgView.findViewById(life.dp.app.R.id.ev_album_host);
				if (host == null) break;
				// Old children are removed first, because a recycled host would otherwise keep the
				// previous album's stack or grid.
				host.removeAllViews();
				List<ImageAlbumMessage.Item> items = ImageAlbumMessage.parse(contentTextOfMessage);
				// An album string that parses to no items leaves the host empty.
				if (items.isEmpty()) break;
				host.setGravity(isYou ? Gravity.END : Gravity.START);
				// The expanded flag is kept per user_uid, the same id the stack uses to track its
				// front index.
				if (ImageAlbumMessage.isExpanded(user_uid)) {
					// ===== 展开：2x2（4 张）或 3 列网格 =====
					int n = items.size();
					// Exactly four images form a 2×2 grid of 96dp cells; any other count uses 3
					// columns of 76dp, so 7 images fill rows of 3, 3 and 1.
					final int cols = (n == 4) ? 2 : 3;
					final int size = ImageUtils.dpToPx(appContext, (n == 4) ? 96 : 76);
					final int gap = ImageUtils.dpToPx(appContext, 3);
					LinearLayout grid = new LinearLayout(appContext);
					grid.setOrientation(LinearLayout.VERTICAL);
					grid.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					final float radius = ImageUtils.dpToPx(appContext, 8);
					grid.setOutlineProvider(new RoundedOutlineProvider(radius, 0));
					grid.setClipToOutline(true);
					LinearLayout row = null;
					for (int i = 0; i < n; i++) {
						// A new row starts every cols items. Gaps go only between rows and between
						// cells, never before the first of either.
						if (i % cols == 0) {
							row = new LinearLayout(appContext);
							row.setOrientation(LinearLayout.HORIZONTAL);
							LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							if (i > 0) rp.topMargin = gap;
							grid.addView(row, rp);
						}
						ImageView iv = new ImageView(appContext);
						iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
						iv.setBackgroundColor(0xFFE5E7EB);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
						if (i % cols > 0) lp.leftMargin = gap;
						iv.setLayoutParams(lp);
						loadAlbumThumbnail(appContext, adapter, iv, items.get(i), isYou, binarizer);
						// Each cell gets its own index for the click listener and a shared
						// long-click listener tied to the holder.
						iv.setOnClickListener(new ImageClickListener(appContext, i, items));
						iv.setOnLongClickListener(new ImageLongClickListener(holder, 0));
						row.addView(iv);
					}
					host.addView(grid);
					// 「收起」小条
					TextView collapse = new TextView(appContext);
					collapse.setText(LocaleStrings.translate(appContext, "image_album_collapse"));
					collapse.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					collapse.setTextColor(0xFF576B95);
					collapse.setGravity(Gravity.CENTER);
					int cp = ImageUtils.dpToPx(appContext, 12);
					int cph = ImageUtils.dpToPx(appContext, 4);
					collapse.setPadding(cp, cph, cp, cph);
					GradientDrawable ck = new GradientDrawable();
					ck.setColor(0x12000000);
					ck.setCornerRadius(ImageUtils.dpToPx(appContext, 12));
					collapse.setBackground(ck);
					LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					clp.topMargin = ImageUtils.dpToPx(appContext, 6);
					collapse.setLayoutParams(clp);
					collapse.setOnClickListener(new ChatImageActionListener(1, user_uid, adapter));
					host.addView(collapse);
				} else {
					// ===== 默认：堆叠卡片 =====
					host.addView(buildImageAlbumStack(appContext, adapter, holder, host, items, user_uid, isYou, binarizer));
				}
				break;
			}
            default: {
				// 文本：按当前字号计算 emoji 尺寸后渲染
				TextView textView = holder.titleText;
				Pattern defaultEmojiPattern = EmojiTextRenderer.EMOJI_PATTERN;
				// Emoji are sized at 1.85 times the current text size, but at least 56px. A 42px
				// text size gives round(77.7) = 78px, and with no text view the size is 76px.
				final int defaultEmojiAlignSizePx = textView == null ? 76 : Math.max(Math.round(textView.getTextSize() * 1.85f), 56);

				EmojiTextRenderer.renderEmoji(holder.titleText, contentTextOfMessage, defaultEmojiAlignSizePx, defaultEmojiAlignSizePx);

				// 纯文本链接识别 + 应用内浏览器点击
				if (textView != null) {
					CharSequence raw = textView.getText();
					// Links are added only to Spannable, non-empty text that the emoji renderer
					// has placed in the view.
					if (raw instanceof Spannable && raw.length() != 0) {
						Spannable sp = (Spannable) raw;
						// Linkify.ALL also marks email addresses and phone numbers, but only web
						// links are replaced below.
						Linkify.addLinks(sp, Linkify.ALL);

						URLSpan[] spans = sp.getSpans(0, sp.length(), URLSpan.class);
						if (spans != null && spans.length > 0) {
							// LinkMovementMethod is what makes the URL spans respond to taps.
							textView.setMovementMethod(LinkMovementMethod.getInstance());
							// The text is read again after the movement method is set, in case the
							// view now holds a different Spannable object.
							if (textView.getText() instanceof Spannable) sp = (Spannable) textView.getText();
							spans = sp.getSpans(0, sp.length(), URLSpan.class);
							if (spans != null) {
								// Replaces http and https spans with InAppWebSpan, keeping the
								// same range and flags. Spans that are already in-app, and email
								// or phone spans, are left as they are.
								for (URLSpan span : spans) {
									if (span instanceof InAppWebSpan) continue;
									String url = span.getURL();
									if (url == null) continue;
									String u = url.trim().toLowerCase(Locale.US);
									if (u.startsWith("http://") || u.startsWith("https://")) {
										int s = sp.getSpanStart(span);
										int e = sp.getSpanEnd(span);
										int flags = sp.getSpanFlags(span);
										// Spans with an invalid range are skipped instead of being
										// reattached.
										if (s < 0 || e <= s) continue;
										String orig = span.getURL();
										sp.removeSpan(span);
										sp.setSpan(new InAppWebSpan(orig), s, e, flags);
									}
								}
							}
						} else {
							// 复用后没有链接：确保不要残留 LinkMovementMethod
							if (textView.getMovementMethod() instanceof LinkMovementMethod) {
								textView.setMovementMethod(null);
								textView.setClickable(false);
								// With no link, the row is restored as non-clickable but
								// long-clickable, so long-press actions still work on plain text.
								textView.setLongClickable(true);
							}
						}
					}
				}

				// Only the plain-text branch binds a quote preview.
				bindQuotePreview(appContext, holder, chatType, room_id, message);
				break;
			}
		}
	}

	/**
	 * The quote preview reuses the holder's iconView, descText and playIcon. Any exception hides
	 * the quote container and clears its text.
	 */
	public static void bindQuotePreview(Context appContext, RedPacketViewHolder holder, int chatType, String roomId, Message message) {
		try {
			// 如果有引用数据则准备显示引用内容
			boolean hasQuote = !StringUtils2.isEmpty(message.getQuote_content(), false);
					if(hasQuote) {
						holder.quoteContainer.setVisibility(View.VISIBLE);
						// 引用消息是否被撤回了
						if(message.getQuote_status() == 1) {
							String quoteContent = appContext.getResources().getString(life.dp.app.R.string.abstract_chat_message_list_view_quote_revoked);
							holder.quoteIndicator.setVisibility(View.GONE);
							holder.iconView.setImageResource(R.drawable.chatting_msg_item_quote_default);
							holder.descText.setText(quoteContent);
						}
						else {
							// 未分类(0)但内容是相册串的引用，按相册(13)处理
							if (message.getQuote_type() == 0 && ImageAlbumMessage.looksLike(message.getQuote_content())) {
								// Changes the message's quote type itself, so later reads of this
								// message also see type 13.
								message.setQuote_type(13);
							}
							// 解析出引用内容信息
							String quoteContentFormated = MessageExt.parseMessageContentPreview(appContext, message.getQuote_content(), message.getQuote_type());

							// 引用的原始内容可能无法解析
							if (StringUtils2.isEmpty(quoteContentFormated, false)) {
								quoteContentFormated = appContext.getResources().getString(life.dp.app.R.string.abstract_chat_message_list_view_quote_unknow);
							}

							String quoteSenderName = QuoteProvider.getSenderName(appContext, chatType, roomId, message.getQuote_sender_uid(), message.getQuote_sender_nick());
							// When a sender name exists, the preview is prefixed with "Name: ";
							// otherwise it has no prefix.
							String quoteSenderDesc = StringUtils2.isEmpty(quoteSenderName, false)?"":quoteSenderName + ": ";
							String finalQuoteContent = quoteSenderDesc + quoteContentFormated;

							// 先清空，避免复用旧 target 或延迟回调覆盖
							Glide.with(appContext).clear(holder.iconView);

							switch (message.getQuote_type()) {
								// Quoted call records are not previewed; only a fixed unsupported
								// text is shown.
								case 9:
									// 不支持实时音视频聊天记录消息的引用和显示
									holder.quoteIndicator.setVisibility(View.GONE);
									String txt = appContext.getResources().getString(life.dp.app.R.string.abstract_chat_message_list_view_quote_unsupported);
									holder.descText.setText(txt);
									Log.w(TAG, "不支持实时音视频聊天记录消息的引用和显示！");
									break;
								case 1:{
									holder.quoteIndicator.setVisibility(View.VISIBLE);
									int defaultBG = R.drawable.chatting_msg_item_quote_default;
									holder.iconView.setImageResource(defaultBG);
									holder.playIcon.setVisibility(View.GONE);
									// An image quote shows only the sender prefix as text, with
									// the thumbnail carrying the content. Its key always uses the
									// th_ name, whatever isYou would select in the main image
									// branch.
									holder.descText.setText(quoteSenderDesc);
									String sendFileMD5 = message.getQuote_content();
									if (sendFileMD5 != null) {
										String sendFileMatch = ProfileImageUploader.getThumbnailPath(appContext, "th_" + sendFileMD5, false);
										String key = "th_" + sendFileMD5;
										GroupAvatarLoader.loadImageWithOptions(Glide.with(appContext), sendFileMatch, key, holder.iconView, 5, defaultBG, defaultBG, false, false);
									}
									break;
								}
								case 2:
									holder.quoteIndicator.setVisibility(View.VISIBLE);
									holder.iconView.setImageResource(R.drawable.chatting_msg_item_quote_voice);
									holder.playIcon.setVisibility(View.GONE);
									holder.descText.setText(finalQuoteContent);
									break;
								case 3:
								case 4:
									holder.quoteIndicator.setVisibility(View.GONE);
									holder.descText.setText(finalQuoteContent);
									break;
								case 5: {
									holder.quoteIndicator.setVisibility(View.VISIBLE);
									holder.playIcon.setVisibility(View.GONE);
									// The icon label starts as the fallback string and becomes the
									// quoted file name when the meta parses, so the icon follows
									// the file name whenever it is known.
									String label = appContext.getResources().getString(life.dp.app.R.string.abstract_chat_message_list_view_quote_filebad);
									// 解析文件名信息
									FileMeta fm = FileMeta.fromJSON(message.getQuote_content());
									if (fm != null) {
										String fileName = fm.getFileName();
										label = fileName;
									}
									holder.descText.setText(finalQuoteContent);
									// Use quoted file name/type for generic files.
									int iconRes = FileSendHelper.getFileIconRes(label);
									Resources res = appContext.getResources();
									holder.iconView.setImageDrawable(res.getDrawable(iconRes));
									break;
								}
								case 6: {
									holder.quoteIndicator.setVisibility(View.VISIBLE);
									int defaultBG = R.drawable.chatting_msg_item_quote_default;
									holder.iconView.setImageResource(defaultBG);
									// Short-video quotes show the play overlay. The thumbnail is
									// found the same way as in the main short-video branch.
									holder.playIcon.setVisibility(View.VISIBLE);
									holder.playIcon.setImageResource(R.drawable.chatting_msg_item_quote_shortvideo_play_icon);
									holder.descText.setText(quoteSenderDesc);
									// 解析文件名信息
									FileMeta sfc = FileMeta.fromJSON(message.getQuote_content());
									if (sfc != null) {
										String fileName = sfc.getFileName();
										String fileMd5 = sfc.getFileMd5();

										String imgKey = StorageDirs.getStorageKey(fileName);
										String match = StorageDirs.resolveLocalFile(appContext, imgKey, fileMd5);
										GroupAvatarLoader.loadImageWithOptions(Glide.with(appContext), match, imgKey, holder.iconView, 5, defaultBG, defaultBG, false, false);
									}
									break;
								}
								case 7: {
									holder.quoteIndicator.setVisibility(View.VISIBLE);
									int defaultBG = R.drawable.chatting_msg_item_quote_default;
									holder.iconView.setImageResource(defaultBG);
									holder.playIcon.setVisibility(View.GONE);
									// First shows the formatted suffix text. When the quoted card
									// has a nickname, the text is replaced with the preview
									// followed by that name.
									holder.descText.setText(LocaleStrings.formatText(appContext, "chat_unknown_user_suffix", finalQuoteContent));
									// 解析出名片信息
									ContactMeta cm = ContactMeta.fromJSON(message.getQuote_content());
									if (cm != null) {
										String uid = cm.getUid();
										String nickName = cm.getNickName();
										if (!StringUtils2.isEmpty(nickName, false)) {
											holder.descText.setText(finalQuoteContent + " " + nickName);
										}
										// Loads the card avatar with a 5px radius and the quote
										// default drawable as placeholder.
										loadAvatarImage(appContext, cm.getType(), uid, holder.iconView, 5, defaultBG);
									}
									break;
								}
								case 8:
									holder.quoteIndicator.setVisibility(View.VISIBLE);
									holder.playIcon.setVisibility(View.GONE);
									holder.iconView.setImageResource(R.drawable.chatting_msg_item_quote_location);
									holder.descText.setText(finalQuoteContent);
									break;
								case 13: {
									// 引用相册：显示第一张的缩略图
									holder.quoteIndicator.setVisibility(View.VISIBLE);
									int defaultBG = R.drawable.chatting_msg_item_quote_default;
									holder.iconView.setImageResource(defaultBG);
									holder.playIcon.setVisibility(View.GONE);
									holder.descText.setText(finalQuoteContent);
									List<ImageAlbumMessage.Item> qItems = ImageAlbumMessage.parse(message.getQuote_content());
									// An album quote shows the first image's th_ thumbnail; an
									// album with no items keeps the default icon.
									if (!qItems.isEmpty()) {
										String nm = qItems.get(0).name;
										String thPath = ProfileImageUploader.getThumbnailPath(appContext, "th_" + nm, false);
										String key = "th_" + nm;
										GroupAvatarLoader.loadImageWithOptions(Glide.with(appContext), thPath, key, holder.iconView, 5, defaultBG, defaultBG, false, false);
									}
									break;
								}
								default:
									holder.quoteIndicator.setVisibility(View.GONE);
									// All other quote types, including plain text, are rendered
									// with 50px emoji and no indicator.
									EmojiTextRenderer.renderEmoji(holder.descText, finalQuoteContent, 50, 50);
									break;
							}
						}
					}
					else {
						// 本行会被复用，没有引用时须还原为初始状态
						holder.quoteContainer.setVisibility(View.GONE);
						// 清空引用消息的预览内容，以便在复用此行时消除上一次显示内容
						holder.descText.setText(null);
					}
		}
		catch (Exception e) {
			// The holder ends in the same state as a message without a quote.
			holder.quoteContainer.setVisibility(View.GONE);
			holder.descText.setText(null);
			Log.w(TAG, e);
		}
	}

	/**
	 * currency must not be null because it is upper-cased; bindMessageContent passes the value
	 * already defaulted to USDT. Finished packets get darker circle colours.
	 */
	public static void applyRedPacketCoinStyle(RedPacketViewHolder holder, String currency, boolean isFinished) {
		if (holder.iconView == null) {
			return;
		}

		String normalizedCurrency = currency.toUpperCase();
		GradientDrawable coinShape = new GradientDrawable();
		coinShape.setShape(GradientDrawable.OVAL);

		// USDT shows its own full-size image with no circle and no letter. HKD, TET and USD draw a
		// coloured circle with a letter. Any other currency shows the generic icon at 22dp on a
		// gold circle.
		if ("USDT".equals(normalizedCurrency)) {
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(R.drawable.redpacket_icon_usdt);
			// The full-size params are set on every bind, because the fallback branch shrinks the
			// icon to 22dp and a recycled holder would otherwise keep that size.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			holder.iconView.setLayoutParams(lp);
			holder.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			if (holder.coinLetter != null) {
				holder.coinLetter.setVisibility(View.GONE);
			}

			if (holder.coinBg != null) {
				holder.coinBg.setBackground(null);
			}
		} else if ("HKD".equals(normalizedCurrency)) {
			holder.iconView.setVisibility(View.GONE);
			coinShape.setColor(isFinished ? 0xFF8E6060 : 0xFFC62828);
			if (holder.coinBg != null) {
				holder.coinBg.setBackground(coinShape);
			}

			if (holder.coinLetter != null) {
				holder.coinLetter.setText("H");
				holder.coinLetter.setTextColor(0xFFFFFFFF);
				holder.coinLetter.setVisibility(View.VISIBLE);
			}
		} else if ("TET".equals(normalizedCurrency)) {
			holder.iconView.setVisibility(View.GONE);
			coinShape.setColor(isFinished ? 0xFF5E827E : 0xFF26A69A);
			if (holder.coinBg != null) {
				holder.coinBg.setBackground(coinShape);
			}

			if (holder.coinLetter != null) {
				holder.coinLetter.setText("T");
				holder.coinLetter.setTextColor(0xFFFFFFFF);
				holder.coinLetter.setVisibility(View.VISIBLE);
			}
		} else if ("USD".equals(normalizedCurrency)) {
			holder.iconView.setVisibility(View.GONE);
			coinShape.setColor(isFinished ? 0xFF4E6B51 : 0xFF2E7D32);
			if (holder.coinBg != null) {
				holder.coinBg.setBackground(coinShape);
			}

			if (holder.coinLetter != null) {
				holder.coinLetter.setText("$");
				holder.coinLetter.setTextColor(0xFFFFFFFF);
				holder.coinLetter.setVisibility(View.VISIBLE);
			}
		} else {
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(R.drawable.redpacket_icon);
			// 普通红包：22dp 图标居中，有背景圆形
			int iconSize = (int)(holder.iconView.getResources().getDisplayMetrics().density * 22 + 0.5f);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconSize, iconSize);
			lp.gravity = Gravity.CENTER;
			holder.iconView.setLayoutParams(lp);
			holder.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			coinShape.setColor(isFinished ? 0xFFB8A070 : 0xFFFFD700);
			if (holder.coinBg != null) {
				holder.coinBg.setBackground(coinShape);
			}

			if (holder.coinLetter != null) {
				holder.coinLetter.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A null view keeps its visibility; a null descText or null text leaves the text unchanged.
	 */
	public static void setVisibilityAndText(View view, TextView descText, boolean visible, String text) {
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (descText != null && text != null) {
            descText.setText(text);
        }
    }

	/** 逐张上传相册图片，全部上传完成后再发送相册消息（类型 13） */
	public static void uploadAlbumImagesAndSend(Context context, Message message, List<ImageAlbumMessage.Item> items, int index, int chatType, String toId, ChatAdapter adapter) {
		// Recursive step driven by the upload callback: index selects the image to upload next.
		String fingerPrint = message.getFingerPrintOfProtocal();
		// Once index is past the last item, including an empty list at index 0, the fingerprint is
		// removed from the pending set and the message is sent as type 13 with its existing text.
		if (index >= items.size()) {
			if (fingerPrint != null) {
				pendingFingerprints.remove(fingerPrint);
			}
			String text = message.getText();
			ChatStatusObserver observer = new ChatStatusObserver(0, message, adapter);
			ShareHelper.sendMessage(context, chatType, 13, toId, null, text, fingerPrint, null, null, new FileSendCallback(observer, 2));
			return;
		}
		// Uploads the image at this index. The callback receives the index and everything needed
		// to continue, so uploads run one after another rather than in parallel.
		ProfileImageUploader.uploadFile(context, items.get(index).name,
				new UploadNextCallback(fingerPrint, message, adapter, context, items, index, chatType, toId), false);
	}

}
