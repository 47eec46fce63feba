/*
 * Shows a grid of images passed in by the intent, keeps only paths that exist on disk, and sends
 * the chosen ones into a chat. validImages is the very list the adapter uses for its selection, so
 * grid selection changes it directly, and updateSendState shows its size on the counter, send
 * button and merge checkbox. Sending goes through PreviewAndSendActivity's static helpers, either
 * one message per image or, with merge, a list of album items. sendImageAlbum then wraps that list
 * into a single album message and dispatches it by chat type.
 */
package com.selsatec.chat.logic.chat_root.sendimg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.selsatec.chat.logic.chat_root.model.ImageAlbumMessage;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;

import java.io.File;
import java.util.ArrayList;
import java.util.Observer;

import life.dp.app.R;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import unnamed.ActivityClickListener;
import unnamed.ActivityItemClickListener;
import unnamed.ActivityItemLongClickListener;
import unnamed.UpdateDispatcher;
import unnamed.ShareHelper;
import unnamed.MessageDispatcher;
import unnamed.FileSendCallback;
import unnamed.LocaleStrings;
import unnamed.LogUtils;
import unnamed.MultiImageAdapter;

public class PreviewMultipleImagesActivity extends Activity {
    private static final String TAG = "PreviewMultipleImagesActivity";
    
    /**
     * The raw path list from the intent; paths for missing files are logged but never shown.
     */
    public ArrayList<String> imageFiles;
    public String friendUid = null;
    /**
     * The chat type passed to sendImageAlbum; it is -1 when the intent has no usedFor.
     */
    public int usedFor = -1;
    public static final int defaultUsedFor = -1;
    public CheckBox mergeSendCheckBox;
    public CheckBox sendOriginalCheckBox;
    public TextView selectedCountText;
    public Button sendButton;
    public MultiImageAdapter adapter;
    /**
     * Holds paths of files that existed at start-up. It is also the adapter's selectedPaths, so
     * edits from either side are seen by both.
     */
    public final ArrayList<String> validImages = new ArrayList<>();

    /**
     * Does nothing beyond logging when the content is null or parses to no album items. Chat types
     * 0, 1 and 2 are dispatched to relatedID; any other type logs and returns before the observer
     * is told. A forwarded album gets secondary send status 0 and, from an Activity, is also sent
     * through ShareHelper with the same fingerprint.
     */
    public static void sendImageAlbum(Context context, boolean isForwardedMessages, String relatedID, String relatedShowName, int chatType, String messageContent, Observer observer) {

        if (messageContent != null && !ImageAlbumMessage.parse(messageContent).isEmpty()) {
            // One fingerprint is shared by the message entity and the forward call, so both refer
            // to the same message.
            String fingerPrint = Protocal.genFingerPrint();
            Message messageEntity = MessageExt.createChatMsgEntity_OUTGO_IMAGE_ALBUM(messageContent, fingerPrint);
            
            if (messageEntity != null) {
                if (isForwardedMessages) {
                    messageEntity.setSendStatusSecondary(0);
                }
                if (chatType == 0) {
                    MessageDispatcher.dispatch(context, chatType, relatedID, messageEntity);
                } else if (1 == chatType) {
                    MessageDispatcher.dispatch(context, chatType, relatedID, messageEntity);
                } else if (2 == chatType) {
                    MessageDispatcher.dispatch(context, chatType, relatedID, messageEntity);
                } else {
                    Log.e(TAG, "【MultiImage】未知的聊天类型: " + chatType);
                    return;
                }
                
                if (isForwardedMessages && context instanceof Activity) {
                    ShareHelper.sendMessage(context, chatType, 13, relatedID, relatedShowName, messageContent, fingerPrint, null, null, new FileSendCallback(null, 2));
                }

                // The observer gets the created message entity as its argument, with a null
                // Observable.
                if (observer != null) {
                    observer.update(null, messageEntity);
                }
            }
        } else {
            Log.e(TAG, "【MultiImage】图集内容为空，取消发送");
        }
    }

    /**
     * The send button: every chosen image goes to the chat as its own image message (re-encoded,
     * or as it is with "send original"); with "merge" (three or more) they go as one album of the
     * re-encoded images. The screen then closes.
     */
    public final void sendImages() {
        // "Send original" is ignored when merge applies, because the merge branch is checked
        // first.
        boolean original = sendOriginalCheckBox != null && sendOriginalCheckBox.isChecked();
        // Merge also needs at least MERGE_MIN_COUNT images, even if the checkbox is somehow left
        // checked with fewer.
        boolean merge = mergeSendCheckBox != null && mergeSendCheckBox.isChecked() && validImages.size() >= ImageAlbumMessage.MERGE_MIN_COUNT;
        final ArrayList<ImageAlbumMessage.Item> albumItems = new ArrayList<>();
        // Loops over a copy, so changes to validImages during sending do not disturb the loop.
        for (final String path : new ArrayList<>(validImages)) {
            if (merge) {
                // A bounds-only decode reads the source image's width and height without loading
                // pixels. If the file cannot be decoded, both come back as -1.
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bounds);
                final int width = bounds.outWidth;
                final int height = bounds.outHeight;
                PreviewAndSendActivity.compressAndSaveImage(this, 0, path, null, 88,
                        (observable, name) -> albumItems.add(new ImageAlbumMessage.Item((String) name, width, height)));
            } else if (original) {
                PreviewAndSendActivity.sendOriginalImage(this, path, new int[2], new UpdateDispatcher(this, 14));
            } else {
                PreviewAndSendActivity.compressAndSaveImage(this, 0, path, null, 88, new UpdateDispatcher(this, 14));
            }
        }
        // The album holds only items whose callbacks ran before this line; if none did, nothing
        // album-wise is sent.
        if (merge && !albumItems.isEmpty()) {
            sendImageAlbum(this, false, friendUid, null, usedFor, ImageAlbumMessage.toJson(albumItems), null);
        }
        // The screen closes right after the sends are started, whether or not any succeeded.
        finish();
    }

    /**
     * Keeps controls in step with the selection count. Send is enabled only for one or more
     * images, and merge only from three. Below three, merge is unchecked and its label switches to
     * the "need three" text. Example: five chosen shows "5/99" and a send label with " (5)".
     */
    public final void updateSendState() {
        int count = validImages.size();
        sendButton.setEnabled(count > 0);
        selectedCountText.setText(count + "/99");
        if (mergeSendCheckBox != null) {
            boolean canMerge = count >= 3;
            mergeSendCheckBox.setEnabled(canMerge);
            if (!canMerge) {
                mergeSendCheckBox.setChecked(false);
            }
            mergeSendCheckBox.setText(LocaleStrings.translate(this, canMerge ? "image_merge_send" : "image_merge_need_three"));
        }
        if (count > 0) {
            sendButton.setText(LocaleStrings.translate(this, "common_send") + " (" + count + ")");
        } else {
            sendButton.setText(LocaleStrings.translate(this, "common_send"));
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_preview_multiple_images);

        setTitle(LocaleStrings.translate(this, "image_preview_title"));
        TextView titleView = (TextView) findViewById(R.id.tv_preview_title);
        if (titleView != null) {
            titleView.setText(LocaleStrings.translate(this, "image_preview_title"));
        }
        
        View backBtn = findViewById(R.id.btn_back);
        // The back button's click is handled by a listener built with this activity.
        backBtn.setOnClickListener(new ActivityClickListener(this, 0));

        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(v -> sendImages());
        sendButton.setEnabled(false);
        
        mergeSendCheckBox = (CheckBox) findViewById(R.id.cb_merge_send);
        mergeSendCheckBox.setText(LocaleStrings.translate(this, "image_merge_send"));
        sendOriginalCheckBox = (CheckBox) findViewById(R.id.cb_send_original);
        sendOriginalCheckBox.setText(LocaleStrings.translate(this, "image_send_original"));
        selectedCountText = (TextView) findViewById(R.id.tv_selected_count);
        selectedCountText.setText("0/99");
        
        GridView gridView = (GridView) findViewById(R.id.gv_images);

        adapter = new MultiImageAdapter();
        adapter.activity = this;
        adapter.paths = new ArrayList<>();
        // Shares validImages itself, not a copy, so grid selection edits the list that sendImages
        // reads.
        adapter.selectedPaths = validImages;
        // Empty until the intent is read below.
        adapter.bitmaps = new Bitmap[adapter.paths.size()];

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new ActivityItemClickListener(this, 2));
        gridView.setOnItemLongClickListener(new ActivityItemLongClickListener(this, 1));

        Intent intent = getIntent();
        if (intent != null) {
            friendUid = intent.getStringExtra("friendUID");
            usedFor = intent.getIntExtra("usedFor", -1);
            imageFiles = intent.getStringArrayListExtra("imageFiles");
            if (imageFiles == null) {
                imageFiles = new ArrayList<>();
            }
            for (String path : imageFiles) {
                File file = new File(path);
                boolean exists = file.exists();
                Log.d(TAG, "【MultiImage】检查文件: " + path + ", 存在: " + exists + ", 大小: " + (exists ? file.length() : 0L));
                // Only files that exist right now are kept; each check is logged with its size.
                if (exists) {
                    validImages.add(path);
                }
            }
            LogUtils.appendAndLog(new StringBuilder("【MultiImage】收到图片数量: ").append(imageFiles.size()).append(", 有效图片数量: ").append(validImages.size()).append(", friendUID: ").append(friendUid).append(", usedFor: "), usedFor, TAG);
            
            // The adapter gets its own copy of the paths, and a bitmap array sized to match.
            adapter.paths = new ArrayList<>(validImages);
            adapter.bitmaps = new Bitmap[adapter.paths.size()];
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            updateSendState();
        }
    }
}
