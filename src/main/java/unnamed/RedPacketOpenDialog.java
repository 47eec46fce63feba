/*
 * Shows a red packet and lets the user open it, with scale-and-fade animations on entry and exit.
 * The caller sets the public fields (senderActivity, sender name and uid, packet id, type,
 * message) before showing the dialog, because onCreate reads them. It fills the views, picks the
 * display name and avatar, wires RedPacketClickListener kinds 0, 1 and 2 to close, open and
 * details, and starts RedPacketDialogTask on a background thread. claim runs its request on the
 * calling thread and posts the result back through handler.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import life.dp.app.R;

/**
 * 抢红包对话框
 * <p>
 * 显示红包信息，支持：
 * - 查看红包详情
 * - 抢红包按钮
 * - 红包类型显示（拼手气红包、专属红包）
 * - 已领取金额及状态提示显示
 */
public final class RedPacketOpenDialog extends Dialog {

    /**
     * Must be set before onCreate: it supplies the application context for the current user, the
     * context for translated strings and the context for avatar loading.
     */
    public Activity senderActivity;
    public ImageView closeButton;
    public ImageView senderAvatar;
    public TextView senderNameView;
    public TextView packetTypeView;
    public TextView messageView;
    public TextView statusHintView; // 已抢完提示
    public TextView claimedAmountView;
    public TextView claimedCurrencyView;
    public TextView viewDetailView;
    public Button openButton;
    public LinearLayout claimedLayout;
    public ProgressBar loadingProgress;
    public View animatedView;

    public String senderName;
    public String senderUid;
    public String redPacketId;
    public String packetExtra;
    public int packetType; // 红包类型：2-拼手气、3-专属
    public String message;

    public TaggedHolder dismissListener;

    /**
     * Bound to the main looper, so runnables posted from background work run on the UI thread.
     */
    public Handler handler = new Handler(android.os.Looper.getMainLooper());

    public RedPacketOpenDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Follows requestWindowFeature, which Android rejects once content has been added.
        setContentView(R.layout.dialog_red_packet_open);

        // 设置对话框为全屏、背景透明
        Window window = getWindow();
        if (window != null) {
            // A full-screen size with a transparent window background leaves all visible framing
            // to the layout itself.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // 获取动画视图（内容视图的第一个子视图的第一个子视图）
        ViewGroup rootView = findViewById(android.R.id.content);
        // The content frame's first child is the inflated layout root, and that root's first child
        // is the card that animates; if the root is missing, animatedView stays null and both
        // animations are skipped.
        View wrapperView = rootView.getChildAt(0);
        if (wrapperView != null) {
            View cardView = ((ViewGroup)wrapperView).getChildAt(0);
            animatedView = cardView;
        }

        // 查找控件
        closeButton = findViewById(R.id.iv_close);
        senderAvatar = findViewById(R.id.iv_sender_avatar);
        senderNameView = findViewById(R.id.tv_sender_name);
        packetTypeView = findViewById(R.id.tv_red_packet_type);
        messageView = findViewById(R.id.tv_message);
        statusHintView = findViewById(R.id.tv_status_hint);
        claimedAmountView = findViewById(R.id.tv_claimed_amount);
        claimedCurrencyView = findViewById(R.id.tv_claimed_currency);
        viewDetailView = findViewById(R.id.tv_view_detail);
        openButton = findViewById(R.id.btn_open);
        ProgressBar claimingProgress = findViewById(R.id.progress_claiming);
        claimedLayout = findViewById(R.id.ll_claimed);
        loadingProgress = findViewById(R.id.progress_loading);

        // 翻译文本内容
        LocaleStrings.translateView(senderActivity, findViewById(android.R.id.content));

        String displayName = senderName;

        // 设置红包信息
        openButton.setVisibility(View.GONE);
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }

        // 检查是否是"我"发送的红包
        UserEntity currentUser = ((MyApplication) senderActivity.getApplicationContext()).imManager.currentUser;
        // True only when both uids are present and equal; a null current user or a null senderUid
        // counts as someone else's packet.
        boolean isMyRedPacket = currentUser != null && senderUid != null && senderUid.equals(currentUser.getUser_uid());

        // Your own packets always show the translated "me" label, even when senderName is set;
        // other packets use the generic user label only when the name is null or empty.
        if (isMyRedPacket) {
            displayName = LocaleStrings.translate(senderActivity, "red_packet_me");
        } else if (displayName == null || displayName.isEmpty()) {
            displayName = LocaleStrings.translate(senderActivity, "red_packet_user");
        }

        // 关闭按钮
        closeButton.setOnClickListener(new RedPacketClickListener(this, 0));

        // 抢红包按钮
        openButton.setOnClickListener(new RedPacketClickListener(this, 1));

        // 查看详情
        viewDetailView.setOnClickListener(new RedPacketClickListener(this, 2));

        // 格式化发送者名称
        String message = this.message;
        // The chosen display name fills the argument of the sender-title format string.
        senderNameView.setText(LocaleStrings.formatText(senderActivity, "red_packet_sender_title", displayName));

        if (message == null || message.isEmpty()) {
            messageView.setText(LocaleStrings.translate(senderActivity, "red_packet_default_message"));
        } else {
            messageView.setText(message);
        }

        // 根据红包类型调整 UI
        if (packetType == 2) { // 拼手气红包
            packetTypeView.setText(LocaleStrings.translate(senderActivity, "red_packet_lucky_type"));
            packetTypeView.setVisibility(View.VISIBLE);
        } else if (packetType == 3) { // 专属红包
            packetTypeView.setText(LocaleStrings.translate(senderActivity, "red_packet_exclusive_type"));
            packetTypeView.setVisibility(View.VISIBLE);
        } else {
            // Any type other than 2 or 3 hides the type label.
            packetTypeView.setVisibility(View.GONE);
        }

        // 加载头像（如果是自己的红包用自己的头像，否则用发送者头像）
        if (isMyRedPacket && currentUser != null && currentUser.getUserAvatarFileName() != null) {
            // Your own packets pass your avatar file name; if that name is null, the sender branch
            // below runs instead, because isMyRedPacket already guarantees a non-null senderUid.
            GroupAvatarLoader.loadImageWithContext(senderActivity, currentUser.getUser_uid(),
                    currentUser.getUserAvatarFileName(), senderAvatar, 30, com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x, false);
        } else if (senderUid != null) {
            // Other senders load by uid with a null file name; with no senderUid, no avatar load
            // starts.
            GroupAvatarLoader.loadImageWithContext(senderActivity, senderUid,
                    null, senderAvatar, 30, com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x, false);
        }

        // 在单独的后台线程中执行任务
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Each onCreate makes its own single-thread executor for this one task.
        executor.execute(new RedPacketDialogTask(this, 1));
        // shutdown still lets the queued task finish, then lets the thread end instead of keeping
        // an idle worker.
        executor.shutdown();

        // 开始动画
        animateDialog();
    }

    /**
     * 显示已领取的金额
     *
     * @param amount 领取的金额
     */
    public final void showClaimedAmount(BigDecimal amount, String currency) {
        // Changes views, so call it on the main thread; amount must be non-null because signum is
        // called on it.
        openButton.setVisibility(View.GONE);
        claimedLayout.setVisibility(View.VISIBLE);
        // A zero amount becomes a plain 0 with scale 0, so 0.00 shows as 0; any other value has
        // its trailing zeros stripped, so 12.50 shows as 12.5.
        if (amount.signum() == 0) {
            amount = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            amount = amount.stripTrailingZeros();
        }
        // toPlainString avoids exponent notation after stripping: 100.00 strips to 1E+2 but prints
        // as 100.
        claimedAmountView.setText(amount.toPlainString());
        claimedCurrencyView.setText(currency);
        viewDetailView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示状态提示
     *
     * @param message 提示信息
     */
    public final void showStatusHint(String message) {
        // The hint becomes visible here, and nothing in this class hides it again.
        statusHintView.setText(message);
        statusHintView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void dismiss() {
        // With a card view, the real dismissal waits for the 200 ms shrink-and-fade to end; an
        // exception inside that callback is logged, not thrown.
        if (animatedView != null) {
            // 关闭对话框动画（缩小+淡出）
            animatedView.animate()
                    .scaleX(0.80f)
                    .scaleY(0.80f)
                    .alpha(0f)
                    .setDuration(200)
                    .setInterpolator(new AccelerateInterpolator())
                    .withEndAction(() -> {
                        try {
                            super.dismiss();
                        } catch (Exception e) {
                            Log.e("hd5", "dismiss error", e);
                        }
                    })
                    .start();
        } else {
            // Without a card view, the dialog closes at once.
            super.dismiss();
        }
    }


    /**
     * 播放打开动画（缩放+淡入）
     */
    private void animateDialog() {
        // The start values (0.80 scale, zero alpha) match the end values of dismiss, so opening
        // and closing mirror each other.
        if (animatedView != null) {
            // 初始状态 - 稍微缩小和透明
            animatedView.setScaleX(0.80f);
            animatedView.setScaleY(0.80f);
            animatedView.setAlpha(0f);

            // 打开动画（展开+淡入）
            animatedView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    /**
     * Claims the packet for user (off the main thread: RedPacketClickListener 1 runs it as
     * MultiTaskRunnable2 4); MultiEventRunnable's default kind (any kind outside 0-28) shows the
     * answer on the main thread.
     */
    public final void claim(UserEntity user, String token) {
        // Blocks the calling thread for the request, which sends the packet id with the claiming
        // user's uid and nickname.
        com.selvanor.framework.dto.DataFromServer result =
                com.selsatec.chat.network.http.HttpApi.claimRedPacket(redPacketId, user.getUser_uid(), user.getNickname());
        // Whatever the request returned is passed unchanged to the main thread.
        handler.post(new MultiEventRunnable(29, this, result));
    }
}
