/*
 * Previews a chosen image before it is sent in a chat, lets the user edit it with brush, mosaic,
 * crop, rotate and text tools, and then writes it to a file named by its MD5 digest. initViews
 * builds the send-original checkbox and, when a target is set, the overlay, tool row and floating
 * bars. onImageLoaded hands the bitmap to the overlay and keeps a reset copy. Each edit swaps a
 * new bitmap in through setEditedBitmap, usually after pushUndoSnapshot. sendAndFinish either
 * copies or re-encodes the original, or compresses the current bitmap, before sendImageMessage
 * dispatches the message entity.
 */
package com.selsatec.chat.logic.chat_root.sendimg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selsatec.android.widget.ImageViewActivity;
import com.selsatec.android.widget.TouchableImageView;
import com.selsatec.android.widget.WidgetUtils.ToastType;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import life.dp.app.R;

import unnamed.UpdateDispatcher;
import unnamed.LocaleStrings;
import unnamed.AppConstants;
import unnamed.ImageUtils;
import unnamed.UriFileResolver;
import unnamed.DispatchClickListener;
import unnamed.BitmapUtils;
import unnamed.PreviewActionRunnable;
import unnamed.PreviewClickListener;
import unnamed.FileUtils2;
import unnamed.MessageDispatcher;
import unnamed.StringUtils2;
import unnamed.ProfileImageUploader;
import unnamed.ShareHelper;
import unnamed.TypedHolder2;

/**
 * 发送图片前的Preview预览和可编辑界面.
 *
 */
public class PreviewAndSendActivity extends ImageViewActivity
{
	private static final String TAG = "PreviewAndSendActivity";

	/**
	 * Passed to sendImageMessage in its senderNickName slot when the activity sends.
	 */
	public String pendingText = null;

	/**
	 * Tool ids handed to editOverlay.setTool and compared with editOverlay.getTool(); selectTool
	 * uses them to decide which floating bar and which tool button are highlighted.
	 */
	public static final int TOOL_NONE = 0;
	private static final int TOOL_BRUSH = 1;
	private static final int TOOL_MOSAIC = 2;
	private static final int TOOL_CROP = 3;
	public ImageEditOverlayView editOverlay = null;
	public LinearLayout toolsContainer = null;
	public LinearLayout brushColorBar = null;
	public LinearLayout cropActionBar = null;
	public Button brushButton = null;
	public Button mosaicButton = null;
	public Button cropButton = null;
	public Button undoButton = null;
	public Button resetButton = null;
	/**
	 * Bitmap snapshots taken before edits, oldest at index 0, capped at 12 by pushUndoSnapshot;
	 * sendAndFinish treats a non-empty stack as an edited image.
	 */
	public final ArrayList<Bitmap> undoStack = new ArrayList<Bitmap>();
	/**
	 * Copy of the first loaded bitmap, kept for reset; when it is null the reset button stays
	 * disabled, and recycleBitmap never frees it.
	 */
	public Bitmap originalBitmap = null;
	/**
	 * Matches the first entry of the color bar palette, so that dot starts out drawn as selected.
	 */
	public int brushColor = Color.rgb(0xFF, 0x38, 0x2E);
	public boolean editorInitialized = false;
	public CheckBox sendOriginalCheckBox;
	/**
	 * Set by setEditedBitmap; together with undoStack it stops the send-original path once any
	 * edit has been applied.
	 */
	public boolean edited;

	/**
	 * 功能：压缩图片并保存，返回是否成功
	 * @param context
	 * @param quality 压缩质量 
	 * @param observer 质量压缩完成后的回调
	 */
	public static boolean compressAndSaveImage(Context context
			, int imageDataType, String imageSource
			, Bitmap bmp, int quality, Observer observer)
	{
		// A null bitmap goes straight to the final return false, with no log.
		if(bmp != null)
		{
			try
			{
				// 保存路径
				File savedPath = null;
				
				// Type 0 treats imageSource as a file path, so the compressed JPEG is written to
				// that very file; type 1 parses it as a Uri and resolves it to a File; any other
				// type leaves savedPath null and ends in the null branch below.
				if(imageDataType == 0)
					savedPath = new File(imageSource);
				else if(imageDataType == 1)
				{
					savedPath = UriFileResolver.resolveFile(context, Uri.parse(imageSource));
				}
				else
				{
					Log.w(TAG, "无效的imageDataType="+imageDataType);			
				}
				if(savedPath != null)
				{
					if(BitmapUtils.compressToFile(bmp, quality, savedPath))  // 对Bitmap进行质量压缩处理
					{
						Log.d(TAG, "【SendPic】质量压缩完成，压缩质量为："+quality+", 临时文件保存路径是："+savedPath);
						
						// 将图片内容计算MD5摘要，并以md5内容作为文件名重命名
						boolean re = renameToMd5AndSend(context, savedPath, observer);
						if(re)
						{
							Log.d(TAG, "【SendPic】要发送的图片重命名完成.");
							return true;
						}
						else
						{
							Log.e(TAG, "【SendPic】要发送的图片重命名失败！");
							return false;
						}	
					}
					else
					{
						Log.w(TAG, "【SendPic】质量压缩失败！！！压缩质量为："+quality+", 将要保存路径是："+savedPath);
						return false;		
					}				
				}
				else
				{
					Log.e(TAG, "【SendPic】质量压缩时，压缩完成后将要保存的路径居然是null ？！savedPath="+savedPath);
					return false;
				}				
			} 
			catch (Exception e)
			{
				Log.e(TAG, "【SendPic】降低图片质量的过程中出错了！", e);
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Prepares an unedited local image for sending. A .jpg or .jpeg file no larger than
	 * AppConstants.MAX_IMAGE_FILE_SIZE is copied byte for byte; any other file is decoded within
	 * 4096 px and written at quality 92; if that result is still over the limit it is decoded
	 * again within 1920 px and compressed at quality 88. Every branch ends in renameToMd5AndSend.
	 * When originalSize has at least two slots, it receives the file's bounds first and then the
	 * decoded size if a decode happens.
	 */
	public static boolean sendOriginalImage(Context context, String originalPath, int[] originalSize, Observer observer)
	{
		File sourceFile = new File(originalPath);
		// Missing or empty files fail before any temp directory is touched.
		if(!sourceFile.exists() || sourceFile.length() <= 0)
			return false;

		// 记录原始尺寸：只读取 bounds，避免解码整张位图
		int[] safeOriginalSize = new int[]{0, 0};
		try
		{
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			// With inJustDecodeBounds only outWidth and outHeight are filled; Math.max turns the
			// negative values left on a failed read into 0.
			BitmapFactory.decodeFile(originalPath, bounds);
			safeOriginalSize[0] = Math.max(bounds.outWidth, 0);
			safeOriginalSize[1] = Math.max(bounds.outHeight, 0);
		}
		catch (Exception e)
		{
			Log.w(TAG, "【SendPic】读取原图尺寸失败: " + originalPath, e);
		}
		if(originalSize != null && originalSize.length >= 2)
		{
			originalSize[0] = safeOriginalSize[0];
			originalSize[1] = safeOriginalSize[1];
		}

		String tempDir = ProfileImageUploader.getSendPicTempDir();
		if(tempDir == null)
			return false;

		File dir = new File(tempDir);
		if(!dir.exists() && !dir.mkdirs())
			return false;

		// System.nanoTime keeps successive temp names apart; the name is temporary, since
		// renameToMd5AndSend replaces it.
		File savedPath = new File(dir, "orig_" + System.nanoTime() + ".jpg");
		// 原图模式：jpg/jpeg 且不超过大小上限时直接复制；
		// 否则缩小后重新压缩为 JPEG。
		final long maxSize = AppConstants.MAX_IMAGE_FILE_SIZE;
		// The JPEG check looks only at the file extension, not at the file content.
		String lowerName = sourceFile.getName().toLowerCase();
		boolean nativeJpeg = lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg");
		try
		{
			if(nativeJpeg && sourceFile.length() <= maxSize)
			{
				// 直接复制字节，不解码、不压缩
				FileUtils2.copyFile(sourceFile, savedPath);
				return renameToMd5AndSend(context, savedPath, observer);
			}

			// 按 4096 像素上限缩小 + 质量 92 输出 JPEG
			BitmapFactory.Options opts = BitmapUtils.createDecodeOptions(4096, 4096, originalPath);
			Bitmap original = BitmapFactory.decodeFile(originalPath, opts);
			if(original == null)
				return false;
			// A re-encoded image is downscaled, so the reported size is overwritten with the
			// dimensions actually decoded.
			if(originalSize != null && originalSize.length >= 2)
			{
				originalSize[0] = original.getWidth();
				originalSize[1] = original.getHeight();
			}

			boolean saved = BitmapUtils.compressToFile(original, 92, savedPath);
			// The decoded bitmap is recycled right after compression because only the file on disk
			// is used from here on.
			if(!original.isRecycled())
				original.recycle();
			if(!saved)
				return false;

			// 仍超过大小上限时，以 1920 缩小+质量88 兜底
			if(savedPath.length() > maxSize)
			{
				// The oversized output is deleted first, and compressAndSaveImage with type 0 then
				// writes the smaller encoding to the same path before renaming it.
				savedPath.delete();
				original = BitmapFactory.decodeFile(originalPath, BitmapUtils.createDecodeOptions(1920, 1920, originalPath));
				if(original == null)
					return false;
				if(originalSize != null && originalSize.length >= 2)
				{
					originalSize[0] = original.getWidth();
					originalSize[1] = original.getHeight();
				}
				return compressAndSaveImage(context, 0, savedPath.getAbsolutePath(), original, 88, observer);
			}

			return renameToMd5AndSend(context, savedPath, observer);
		}
		catch (Exception e)
		{
			Log.e(TAG, "【SendPic】原图发送准备失败: " + originalPath, e);
		}
		return false;
	}


	/**
	 * 根据图片内容计算一个指定的文件名（MD5码）并重命名.
	 * 
	 * @param imgFile 图片文件
	 */
	public static boolean renameToMd5AndSend(Context context, File imgFile, Observer observer)
	{
		try
		{
			// 重新读取文件
			byte[] imageData = FileUtils2.readBytes(imgFile);
			if(null == imageData)
				return false;

			// 计算MD5散列
			String md5 = computeMd5(imageData);
			if(md5 == null)
				return false;

			md5 += ".jpg";

			File md5File = null;
			try
			{
				// 以md5命名
				md5File = new File(imgFile.getParent() + "/" + md5);
				// The boolean returned by renameTo is not checked; the observer is told about
				// md5File whether or not the rename took effect.
				imgFile.renameTo(md5File);

				observer.update(null, md5File.getName());
				
				return true;
			}
			catch(Exception e)
			{
				Log.e(TAG, "【SendPic】将临时文件"+imgFile+"重命名失败了，上传将不能继续！", e);
			}

			try
			{
				// Only reached when the inner block threw, since the success path has already
				// returned.
				md5File.delete();
			}
			catch(Exception e)
			{
				// 删除失败时忽略
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "【SendPic】尝试将图片临时文件数据读取出来时出错了，"+e.getMessage()+"，上传将不能继续！", e);
		}
		catch(OutOfMemoryError e)
		{
			ImageUtils.showToast(context, context.getString(R.string.chat_sendpic_preview_and_send_oom), Toast.LENGTH_SHORT, ToastType.WARN);
			Log.e(TAG, "【SendPic】将图片文件数据读取到内存时内存溢出了，上传没有继续！", e);		
		}
		
		return false;
	}

	/**
	 * 发送文件命名有了MD5内容后的图片文件.
	 * 
	 * @param context
	 */
	public static void sendImageMessage(Context context
			, boolean sendOriginal, String imageDataType, String imageData, int chatType, String senderNickName, Observer observer)
	{
		// 生成唯一消息指纹码
		String fingerPrint = Protocal.genFingerPrint();
		// 本地显示一下图片
		Message cme = MessageExt.createChatMsgEntity_OUTGO_IMAGE(senderNickName, fingerPrint);
		// Marks the entity's secondary send status as 0 only for original-image sends.
		if(sendOriginal)
			cme.setSendStatusSecondary(0);

		if(chatType == 0)
		{
			// 先本地显示
			MessageDispatcher.dispatch(context, chatType, imageDataType, cme);
			// 再发送给对方
			if(sendOriginal)
				ShareHelper.sendText((Activity)context, chatType, imageDataType, null, senderNickName, fingerPrint);
		}
		else if(1 == chatType)
		{
			// 先本地显示
			MessageDispatcher.dispatch(context, chatType, imageDataType, cme);
			// 再发送给对方
			if(sendOriginal)
				ShareHelper.sendText((Activity)context, chatType, imageDataType, imageData, senderNickName, fingerPrint);
		}
		else if(2 == chatType)
		{
			// 先本地显示
			MessageDispatcher.dispatch(context, chatType, imageDataType, cme);
			// 再发送给对方
			if(sendOriginal)
				ShareHelper.sendText((Activity)context, chatType, imageDataType, null, senderNickName, fingerPrint);
		}

		if(observer != null)
			observer.update(null, cme);
	}

	/**
	 * 计算输入数据的MD5码值，如出错，则返回null.
	 * 
	 * @param data
	 * @return
	 */
	public static String computeMd5(byte[] data)
	{
		String md5 = null;
		try
		{
			md5 = FileUtils2.md5Hex(data);
		}
		catch(Exception e)
		{
			Log.w(TAG, "【SendPic】计算MD5码时出错了，"+e.getMessage(), e);
		}

		return md5;
	}

	@Override
	public final void initParams()
	{
		super.initParams();

		// 最大尺寸设为 1920
		maxWidth = 1920;
		maxHeight = 1920;
	}

	@Override
	public final void initListeners()
	{
		super.initListeners();
		// Only once the editor exists does the image click area get PreviewClickListener code 3 in
		// place of the listener set by the base class.
		if(editorInitialized)
		{
			View clickArea = this.imageClickArea;
			if(clickArea != null)
				clickArea.setOnClickListener(new PreviewClickListener(this, 3));
		}
	}

	@Override
	public final void initViews(Bundle savedInstanceState)
	{
		super.initViews(savedInstanceState);

		setTitle(getResString(R.string.chat_sendpic_preview_and_send_title));
		this.bottomBar.setVisibility(View.VISIBLE);
		this.sendButton.setVisibility(View.VISIBLE);
		this.sendButton.setText(getString(R.string.chat_image_edit_send));
		// The checkbox is inserted at index 0 with weight 1; the tool scroller added later at
		// index 0 pushes it to second place, and the two share the bar's spare width.
		sendOriginalCheckBox = new CheckBox(this);
		sendOriginalCheckBox.setText(LocaleStrings.translate(this, "image_send_original"));
		sendOriginalCheckBox.setTextColor(Color.WHITE);
		sendOriginalCheckBox.setTextSize(14F);
		LinearLayout.LayoutParams sendOriginalParams = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1);
		sendOriginalParams.gravity = Gravity.CENTER_VERTICAL;
		bottomBar.addView(sendOriginalCheckBox, 0, sendOriginalParams);
		extraButton.setVisibility(View.GONE);
		// The checkbox is shown even when the editor is not built; without a target id and type,
		// or on a second call, no edit tools are created.
		if(targetId == null || targetType == null || editorInitialized || imageLayout == null || imageView == null)
			return;

		editorInitialized = true;
		editOverlay = new ImageEditOverlayView(this);
		editOverlay.imageView = imageView;
		editOverlay.setBrushColor(brushColor);
		editOverlay.setEditGestureListener(new TypedHolder2(this, 1));

		FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Index min(1, childCount) puts the overlay right after the first child, above it but
		// below anything added later; with 0 children it goes to index 0, with 3 it goes to index
		// 1.
		if(imageLayout instanceof FrameLayout)
			((FrameLayout)imageLayout).addView(editOverlay,
					Math.min(1, ((FrameLayout)imageLayout).getChildCount()), overlayParams);
		else
			imageLayout.addView(editOverlay,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));

		if(this.bottomBar instanceof LinearLayout)
		{
			LinearLayout toolbarRow = (LinearLayout)this.bottomBar;
			toolbarRow.setGravity(Gravity.CENTER_VERTICAL);
			toolbarRow.setPadding(dpToPx(8), 0, dpToPx(8), 0);
			HorizontalScrollView toolScroll = new HorizontalScrollView(this);
			toolScroll.setHorizontalScrollBarEnabled(false);
			toolScroll.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
			toolsContainer = new LinearLayout(this);
			toolsContainer.setOrientation(LinearLayout.HORIZONTAL);
			toolsContainer.setGravity(Gravity.CENTER_VERTICAL);
			toolScroll.addView(toolsContainer,
					new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
			LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			toolbarRow.addView(toolScroll, 0, scrollParams);

			// The runnable codes 0, 2, 3, 4, 5, 6 and 7 decide what each button does; only brush,
			// crop, mosaic, undo and reset buttons are kept in fields, because selectTool and
			// refreshButtons restyle those.
			brushButton = addToolButton(getString(R.string.chat_image_edit_brush),
					new PreviewActionRunnable(this, 0));
			addToolButton(getString(R.string.chat_image_edit_rotate),
					new PreviewActionRunnable(this, 2));
			cropButton = addToolButton(getString(R.string.chat_image_edit_crop),
					new PreviewActionRunnable(this, 3));
			mosaicButton = addToolButton(getString(R.string.chat_image_edit_mosaic),
					new PreviewActionRunnable(this, 4));
			addToolButton(getString(R.string.chat_image_edit_text),
					new PreviewActionRunnable(this, 5));
			undoButton = addToolButton(getString(R.string.chat_image_edit_undo),
					new PreviewActionRunnable(this, 6));
			resetButton = addToolButton(getString(R.string.chat_image_edit_reset),
					new PreviewActionRunnable(this, 7));
		}

		// 画笔颜色
		if(imageLayout instanceof FrameLayout)
		{
			brushColorBar = new LinearLayout(this);
			brushColorBar.setOrientation(LinearLayout.HORIZONTAL);
			brushColorBar.setGravity(Gravity.CENTER);
			brushColorBar.setPadding(dpToPx(12), dpToPx(7), dpToPx(12), dpToPx(7));
			brushColorBar.setBackground(createRoundedBackground(Color.argb(0x80, 0, 0, 0),
					Color.TRANSPARENT, dpToPx(20), 0));
			final int[] colors = new int[]{
				Color.rgb(0xFF, 0x38, 0x2E),
				Color.rgb(0xFF, 0xD6, 0x00),
				Color.WHITE,
				Color.rgb(0x1F, 0xC7, 0x5C),
				Color.rgb(0x30, 0x8C, 0xFF)
			};
			for(int color : colors)
			{
				Button colorButton = new Button(this);
				colorButton.setMinWidth(0);
				colorButton.setMinHeight(0);
				colorButton.setPadding(0, 0, 0, 0);
				// The tag carries the dot's color, so the single PreviewClickListener code 2
				// instance per button can read which color was picked.
				colorButton.setTag(Integer.valueOf(color));
				colorButton.setBackground(createColorDot(color, color == brushColor));
				colorButton.setOnClickListener(new PreviewClickListener(this, 2));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						dpToPx(26), dpToPx(26));
				params.leftMargin = dpToPx(7);
				params.rightMargin = dpToPx(7);
				brushColorBar.addView(colorButton, params);
			}
			FrameLayout.LayoutParams colorParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			colorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			// The color bar and crop bar sit at the same spot, 74 dp above the bottom; selectTool
			// shows at most one of them.
			colorParams.bottomMargin = dpToPx(74);
			((FrameLayout)imageLayout).addView(brushColorBar, colorParams);
		}

		// 裁剪操作栏
		if(imageLayout instanceof FrameLayout)
		{
			cropActionBar = new LinearLayout(this);
			cropActionBar.setOrientation(LinearLayout.HORIZONTAL);
			cropActionBar.setGravity(Gravity.CENTER);
			cropActionBar.setPadding(dpToPx(8), dpToPx(5), dpToPx(8), dpToPx(5));
			cropActionBar.setBackground(createRoundedBackground(Color.argb(0x80, 0, 0, 0),
					Color.TRANSPARENT, dpToPx(18), 0));
			cropActionBar.setVisibility(View.GONE);

			Button cropResetButton = createActionButton(
					getString(R.string.chat_image_edit_crop_reset), false);
			cropResetButton.setOnClickListener(new PreviewClickListener(this, 0));
			cropActionBar.addView(cropResetButton,
					new LinearLayout.LayoutParams(dpToPx(70), dpToPx(32)));

			Button cropDoneButton = createActionButton(
					getString(R.string.chat_image_edit_crop_done), true);
			cropDoneButton.setOnClickListener(new PreviewClickListener(this, 1));
			LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(
					dpToPx(108), dpToPx(32));
			doneParams.leftMargin = dpToPx(8);
			cropActionBar.addView(cropDoneButton, doneParams);

			FrameLayout.LayoutParams cropParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			cropParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			cropParams.bottomMargin = dpToPx(74);
			((FrameLayout)imageLayout).addView(cropActionBar, cropParams);
		}

		// Brush is the starting tool, so the color bar is visible and the crop bar hidden until
		// the user switches.
		selectTool(TOOL_BRUSH);
		refreshButtons();
	}

	@Override
	public final void onImageLoaded(Object imageObj)
	{
		super.onImageLoaded(imageObj);
		// Runs for each loaded image, but the reset copy is taken only once, so reset always goes
		// back to the first loaded bitmap.
		if(!editorInitialized || imageBitmap == null || editOverlay == null)
			return;

		if(originalBitmap == null)
		{
			try
			{
				originalBitmap = copyBitmap(imageBitmap);
			}
			catch (OutOfMemoryError e)
			{
				// On out-of-memory originalBitmap stays null, and refreshButtons then disables
				// reset.
				Log.w(TAG, "【ImageEdit】保存重置原图副本时内存不足，重置功能将不可用：", e);
			}
		}
		editOverlay.setBitmap(imageBitmap);
		// Posting code 8 to the overlay defers that step until the overlay's queued work runs,
		// after the new bitmap is set.
		editOverlay.post(new PreviewActionRunnable(this, 8));
		refreshButtons();
	}

	/**
	 * 发送并关闭.
	 */
	@Override
	public final void sendAndFinish()
	{
		// A crop frame left open is applied first, without an undo snapshot, so the sent image
		// matches what the user sees.
		if(editOverlay != null && editOverlay.getTool() == TOOL_CROP && editOverlay.cropVisible)
			applyCrop(false);

		Observer observer = new UpdateDispatcher(this, 13);

		boolean sendOriginal = sendOriginalCheckBox != null && sendOriginalCheckBox.isChecked();

		// 仅在图片未被编辑过、且为本地路径时才直接发送原图，否则走压缩流程
		boolean edited = this.edited || !undoStack.isEmpty();
		// The original file is sent only when the checkbox is checked, no edit was made and the
		// source is a plain path; otherwise the current bitmap is compressed at 92 when
		// send-original was checked, or 88 when it was not.
		boolean ok = sendOriginal && !edited && imageDataType == 0
			? sendOriginalImage(this, imageSource, null, observer)
			: compressAndSaveImage(this, imageDataType, imageSource, imageBitmap,
				sendOriginal ? 92 : 88, observer);
		if(ok)
		{
			// 发送消息（For 本地显示、网络发送）
			sendImageMessage(this, false, targetId, null, StringUtils2.toInt(-1, targetType), pendingText, null);
		}
		else
			ImageUtils.showToast(PreviewAndSendActivity.this, getResString(R.string.chat_sendpic_preview_and_send_compressfailed), Toast.LENGTH_SHORT, ToastType.WARN);

		// The activity finishes whether sending succeeded or failed.
		finish();
	}

	/**
	 * Appends a pill-shaped button to toolsContainer, so it must only be called after initViews
	 * has created that container.
	 */
	public final Button addToolButton(String text, Runnable action)
	{
		Button button = new Button(this);
		button.setText(text);
		button.setAllCaps(false);
		button.setTextColor(Color.WHITE);
		button.setTextSize(12F);
		button.setGravity(Gravity.CENTER);
		button.setMinWidth(0);
		button.setMinHeight(0);
		button.setPadding(dpToPx(10), 0, dpToPx(10), 0);
		button.setBackground(createRoundedBackground(0, Color.argb(0x2E, 0xFF, 0xFF, 0xFF),
				dpToPx(8), 1));
		// Clicks are routed through DispatchClickListener with code 5 rather than running the
		// action directly.
		button.setOnClickListener(new DispatchClickListener(action, 5));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(38));
		params.rightMargin = dpToPx(6);
		toolsContainer.addView(button, params);
		return button;
	}

	public final Button createActionButton(String text, boolean accent)
	{
		Button button = new Button(this);
		button.setText(text);
		button.setAllCaps(false);
		button.setTextColor(Color.WHITE);
		button.setTextSize(13F);
		button.setGravity(Gravity.CENTER);
		button.setMinWidth(0);
		button.setMinHeight(0);
		button.setPadding(0, 0, 0, 0);
		// Accent buttons get a solid fill and no stroke; plain ones a transparent fill with a 1 px
		// translucent white outline.
		button.setBackground(createRoundedBackground(accent ? Color.rgb(0x22, 0xC4, 0x5A) : Color.TRANSPARENT,
				Color.argb(accent ? 0 : 0x3C, 0xFF, 0xFF, 0xFF), dpToPx(16), accent ? 0 : 1));
		return button;
	}

	/**
	 * Does nothing before the overlay exists; otherwise it updates the overlay tool, bar
	 * visibility and the three toggle buttons together so they stay in agreement.
	 */
	public final void selectTool(int tool)
	{
		if(editOverlay == null)
			return;
		editOverlay.setTool(tool);
		if(brushColorBar != null)
			brushColorBar.setVisibility(tool == TOOL_BRUSH ? View.VISIBLE : View.GONE);
		if(cropActionBar != null)
			cropActionBar.setVisibility(tool == TOOL_CROP ? View.VISIBLE : View.GONE);
		setButtonSelected(brushButton, tool == TOOL_BRUSH);
		setButtonSelected(mosaicButton, tool == TOOL_MOSAIC);
		setButtonSelected(cropButton, tool == TOOL_CROP);
	}

	public final void setButtonSelected(Button button, boolean selected)
	{
		if(button == null)
			return;
		button.setBackground(createRoundedBackground(selected ? Color.argb(0x36, 0xFF, 0xFF, 0xFF) : Color.TRANSPARENT,
				Color.argb(0x2E, 0xFF, 0xFF, 0xFF), dpToPx(8), 1));
	}

	public final GradientDrawable createColorDot(int color, boolean selected)
	{
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(color);
		// The selected dot gets a 3 dp opaque white ring, others a 1 dp translucent one.
		drawable.setStroke(dpToPx(selected ? 3 : 1), Color.argb(selected ? 255 : 160, 255, 255, 255));
		return drawable;
	}

	public static GradientDrawable createRoundedBackground(int fillColor, int strokeColor, int radius,
		int width)
	{
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(fillColor);
		drawable.setCornerRadius(radius);
		// A width of 0 or less draws no outline at all.
		if(width > 0)
			drawable.setStroke(width, strokeColor);
		return drawable;
	}

	/**
	 * Rounds dp times screen density, so 26 dp at density 2.0 gives 52 px and 7 dp at density 1.5
	 * gives 11 px.
	 */
	public final int dpToPx(float dp)
	{
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}

	public final void refreshButtons()
	{
		boolean enabled = !undoStack.isEmpty();
		if(undoButton != null)
		{
			undoButton.setEnabled(enabled);
			// Disabled buttons are dimmed to 38% opacity as well as disabled.
			undoButton.setAlpha(enabled ? 1F : 0.38F);
		}
		boolean canReset = originalBitmap != null;
		if(resetButton != null)
		{
			resetButton.setEnabled(canReset);
			resetButton.setAlpha(canReset ? 1F : 0.38F);
		}
	}

	/**
	 * Saves a copy of the current bitmap before an edit; past 12 entries the oldest is removed and
	 * recycled, so a 13th push leaves snapshots 2 to 13.
	 */
	public final void pushUndoSnapshot()
	{
		if(imageBitmap == null)
			return;
		Bitmap snapshot = copyBitmap(imageBitmap);
		if(snapshot == null)
			return;
		undoStack.add(snapshot);
		// 最多保留12步撤销
		while(undoStack.size() > 12)
			recycleBitmap(undoStack.remove(0));
		refreshButtons();
	}

	/**
	 * Makes bitmap the current image and frees the previous one. imageBitmap is reassigned before
	 * recycleBitmap runs, because recycleBitmap skips whatever is current; it also skips
	 * originalBitmap, so the reset copy survives its first replacement. Callers must not reuse the
	 * bitmap they pass in.
	 */
	public final void setEditedBitmap(Bitmap bitmap, boolean resetZoom)
	{
		if(bitmap == null)
			return;
		edited = true;
		Bitmap oldBitmap = imageBitmap;
		imageBitmap = bitmap;
		if(imageView instanceof TouchableImageView)
			((TouchableImageView)imageView).fitImage();
		imageView.setImageBitmap(imageBitmap);
		if(editOverlay != null)
		{
			editOverlay.setBitmap(imageBitmap);
			// In crop mode a resizing edit posts code 1 to the overlay so that step runs after the
			// new bitmap is in place.
			if(resetZoom && editOverlay.getTool() == TOOL_CROP)
				editOverlay.post(new PreviewActionRunnable(this, 1));
		}
		recycleBitmap(oldBitmap);
		refreshButtons();
	}

	public final void rotateImage()
	{
		if(imageBitmap == null)
			return;
		try
		{
			// The snapshot is taken before rotating, so undo restores the unrotated image.
			pushUndoSnapshot();
			Matrix matrix = new Matrix();
			// 逆时针旋转90度
			matrix.postRotate(-90);
			// A rotation of -90 degrees swaps width and height; a 1200x900 bitmap becomes
			// 900x1200.
			Bitmap rotated = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
			setEditedBitmap(rotated, true);
		}
		catch (OutOfMemoryError e)
		{
			Log.e(TAG, "【ImageEdit】旋转图片时内存不足：", e);
			ImageUtils.showToast(this, getResString(R.string.chat_sendpic_image_view_oom_for_rotate), Toast.LENGTH_SHORT, ToastType.WARN);
		}
	}

	/**
	 * Crops imageBitmap to the overlay's crop rectangle in image pixels. Edges are rounded and
	 * clamped, so (-3.4, 10.6, 1205.2, 800) on a 1200x900 image becomes left 0, top 11, width
	 * 1200, height 789. Empty results and a rectangle covering the whole image are ignored, so no
	 * undo step is wasted on a no-op. pushUndo is false when sending, since no undo is needed
	 * then.
	 */
	public final void applyCrop(boolean pushUndo)
	{
		if(editOverlay == null || imageBitmap == null)
			return;
		RectF rect = editOverlay.getCurrentCropRectInImage();
		if(rect.isEmpty())
			return;
		int left = Math.max(0, Math.round(rect.left));
		int top = Math.max(0, Math.round(rect.top));
		int right = Math.min(imageBitmap.getWidth(), Math.round(rect.right));
		int bottom = Math.min(imageBitmap.getHeight(), Math.round(rect.bottom));
		int width = right - left;
		int height = bottom - top;
		if(width <= 0 || height <= 0 || (left == 0 && top == 0
				&& width == imageBitmap.getWidth() && height == imageBitmap.getHeight()))
			return;

		try
		{
			if(pushUndo)
				pushUndoSnapshot();
			Bitmap cropped = Bitmap.createBitmap(imageBitmap, left, top, width, height);
			// The crop is copied into an independent mutable ARGB_8888 bitmap before becoming
			// current; the temporary crop is then recycled unless it ended up as imageBitmap.
			setEditedBitmap(copyBitmap(cropped), true);
			if(cropped != null && cropped != imageBitmap && !cropped.isRecycled())
				cropped.recycle();
		}
		catch (OutOfMemoryError e)
		{
			Log.e(TAG, "【ImageEdit】裁剪图片时内存不足：", e);
			ImageUtils.showToast(this, getString(R.string.chat_image_edit_oom),
					Toast.LENGTH_SHORT, ToastType.WARN);
		}
	}

	/**
	 * Pixelates circles around each point in bitmap coordinates. Each square cell is shrunk and
	 * enlarged back without filtering, giving hard blocks about 9 px wide: a 60x60 cell gives 6
	 * blocks, scaled to 10x10 and back to 60x60. Each result is clipped to a circle of the stroke
	 * radius and drawn onto a copy, so the source stays untouched. Cells of 1 px or less, seen at
	 * the image edge, are skipped.
	 */
	public final Bitmap applyMosaic(Bitmap source, ArrayList<PointF> points)
	{
		Bitmap result = drawBitmapCopy(source);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(false);
		paint.setDither(false);
		// The overlay's radius in view pixels is converted to image pixels and kept between 18 and
		// 96.
		float strokeWidth = scaleToImageSize(18, 96, editOverlay.getMosaicRadiusInView());
		for(PointF point : points)
		{
			int cellLeft = Math.max(0, (int)Math.floor(point.x - strokeWidth));
			int cellTop = Math.max(0, (int)Math.floor(point.y - strokeWidth));
			int cellRight = Math.min(result.getWidth(), (int)Math.ceil(point.x + strokeWidth));
			int cellBottom = Math.min(result.getHeight(), (int)Math.ceil(point.y + strokeWidth));
			int cellWidth = cellRight - cellLeft;
			int cellHeight = cellBottom - cellTop;
			if(cellWidth <= 1 || cellHeight <= 1)
				continue;
			Bitmap cellBlock = Bitmap.createBitmap(result, cellLeft, cellTop, cellWidth, cellHeight);
			int blockCount = Math.max(1, Math.min(cellWidth, cellHeight) / 9);
			Bitmap smallBlock = Bitmap.createScaledBitmap(cellBlock, Math.max(1, cellWidth / blockCount),
					Math.max(1, cellHeight / blockCount), false);
			Bitmap mosaicBlock = Bitmap.createScaledBitmap(smallBlock, cellWidth, cellHeight, false);
			Path clipPath = new Path();
			clipPath.addCircle(point.x, point.y, strokeWidth, Path.Direction.CW);
			canvas.save();
			canvas.clipPath(clipPath);
			canvas.drawBitmap(mosaicBlock, cellLeft, cellTop, paint);
			canvas.restore();
			recycleBitmap(cellBlock);
			recycleBitmap(smallBlock);
			recycleBitmap(mosaicBlock);
		}
		return result;
	}

	/**
	 * Draws one connected polyline through the points on a copy of source, in the current brush
	 * color, with round caps and joins. The width in view pixels is converted to image pixels and
	 * kept between 4 and 28.
	 */
	public final Bitmap drawBrushStrokes(Bitmap source, ArrayList<PointF> points)
	{
		Bitmap result = drawBitmapCopy(source);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setColor(brushColor);
		paint.setStrokeWidth(scaleToImageSize(4, 28, editOverlay.getBrushWidthInView()));
		Path path = new Path();
		for(int i = 0; i < points.size(); i++)
		{
			PointF point = points.get(i);
			if(i == 0)
				path.moveTo(point.x, point.y);
			else
				path.lineTo(point.x, point.y);
		}
		// A single tap yields one point; the 0.1 px extra segment gives the round cap something to
		// draw, so a dot appears.
		if(points.size() == 1)
		{
			PointF point = points.get(0);
			path.lineTo(point.x + 0.1F, point.y + 0.1F);
		}
		canvas.drawPath(path, paint);
		return result;
	}

	/**
	 * Draws text centered on a copy of source, filled in the brush color over a dark outline. Text
	 * size is 7% of width clamped to 30..86, so a 1000 px wide image gets 70 px text wrapped at
	 * 820 px. Lines are wrapped with Paint.breakText and trimmed; blank lines are kept as empty
	 * lines, and the block is centered vertically with 1.16 line spacing.
	 */
	public final Bitmap drawTextOnBitmap(Bitmap source, String text)
	{
		Bitmap result = drawBitmapCopy(source);
		Canvas canvas = new Canvas(result);
		float textSize = Math.max(30F, Math.min(86F, result.getWidth() * 0.07F));
		float maxWidth = result.getWidth() * 0.82F;
		Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(brushColor);
		fillPaint.setTextAlign(Paint.Align.CENTER);
		fillPaint.setTypeface(Typeface.DEFAULT_BOLD);
		fillPaint.setTextSize(textSize);
		Paint strokePaint = new Paint(fillPaint);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(Math.max(3F, textSize * 0.08F));
		strokePaint.setColor(Color.argb(0xD2, 0, 0, 0));

		ArrayList<String> lines = new ArrayList<String>();
		String[] rawLines = text.replace("\r", "").split("\n");
		for(String rawLine : rawLines)
		{
			String line = rawLine.trim();
			if(line.length() <= 0)
			{
				lines.add("");
				continue;
			}
			while(line.length() > 0)
			{
				int count = fillPaint.breakText(line, true, maxWidth, null);
				// Stops wrapping when not even one character fits, so an overly wide glyph cannot
				// loop forever.
				if(count <= 0)
					break;
				lines.add(line.substring(0, count));
				line = line.substring(count).trim();
			}
		}
		if(lines.isEmpty())
			lines = new ArrayList<String>(Collections.singletonList(text));

		Paint.FontMetrics metrics = fillPaint.getFontMetrics();
		float lineHeight = (metrics.descent - metrics.ascent) * 1.16F;
		float startY = (result.getHeight() - lines.size() * lineHeight) / 2F - metrics.ascent;
		for(String line : lines)
		{
			// The outline is drawn first and the fill on top, so the outline shows only around the
			// letters.
			canvas.drawText(line, result.getWidth() / 2F, startY, strokePaint);
			canvas.drawText(line, result.getWidth() / 2F, startY, fillPaint);
			startY += lineHeight;
		}
		return result;
	}

	/**
	 * Returns a new mutable ARGB_8888 bitmap with source drawn at the origin, which is what the
	 * edit methods draw on; source must be non-null.
	 */
	public static Bitmap drawBitmapCopy(Bitmap source)
	{
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(source, 0, 0, null);
		return result;
	}

	/**
	 * Converts a size in view pixels to image pixels by the bitmap width per displayed width, then
	 * clamps it. With a 2000 px bitmap shown 500 px wide, 10 view px becomes 40, clamped to 28 for
	 * the brush. Without an overlay or bitmap it returns min.
	 */
	public final float scaleToImageSize(float min, float max, float sizeInView)
	{
		if(editOverlay == null || imageBitmap == null)
			return min;
		RectF imageRect = editOverlay.getImageDisplayRect();
		// Math.max with 1 keeps a zero-width display rect from dividing by zero.
		float value = imageBitmap.getWidth() / Math.max(imageRect.width(), 1F) * sizeInView;
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Returns a mutable ARGB_8888 copy, or null for null input; if Bitmap.copy throws or returns
	 * null it falls back to drawing source onto a new bitmap.
	 */
	public static Bitmap copyBitmap(Bitmap source)
	{
		if(source == null)
			return null;
		try
		{
			Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, true);
			if(copy != null)
				return copy;
		}
		catch (Exception e)
		{
			// Fall through to manual bitmap creation.
		}
		Bitmap copy = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(copy);
		canvas.drawBitmap(source, 0, 0, null);
		return copy;
	}

	public final void recycleBitmap(Bitmap bitmap)
	{
		// Never recycles the current image or the reset copy, so callers may pass any bitmap
		// without checking.
		if(bitmap == null || bitmap == imageBitmap || bitmap == originalBitmap || bitmap.isRecycled())
			return;
		bitmap.recycle();
	}

	@Override
	public final void onDestroy()
	{
		// Snapshots and the reset copy are freed before super.onDestroy; the current image is left
		// to the base class, so the reset copy is skipped when it is that same bitmap.
		for(Bitmap bitmap : undoStack)
			recycleBitmap(bitmap);
		undoStack.clear();
		if(originalBitmap != null && originalBitmap != imageBitmap && !originalBitmap.isRecycled())
			originalBitmap.recycle();
		originalBitmap = null;
		super.onDestroy();
	}

}
