package unnamed;

import android.app.Activity;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvanor.chat.http.logic.dto.UserEntity;

import life.dp.app.R;

/**
 * Window and call-screen helpers: system bar styles, a peer's display name and avatar.
 */
public final class WindowHelper {

    private WindowHelper() {
    }

    /** Lets the window draw under a transparent status bar and navigation bar. */
    public static void setTransparent(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
    }

    /** API 29+: no contrast scrim behind the status bar. */
    public static void configure(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /** API 29+: no contrast scrim behind the status bar. */
    public static void applyWindowStyle(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /** API 30+: edge to edge (the window no longer fits the system bars) when enabled. */
    public static void update(Window window, boolean enabled) {
        window.setDecorFitsSystemWindows(!enabled);
    }

    /** The friend's remark or nickname, or the uid when the user is unknown. */
    public static String getDisplayName(UserEntity user, String uid) {
        if (user == null) {
            return uid;
        }
        String name = user.getNickNameWithRemark();
        return name == null || name.isEmpty() ? uid : name;
    }

    /**
     * Shows the peer's avatar, round, in avatarView and, blurred, in blurView (either view may be
     * null). Without a uid the default avatar is shown.
     */
    public static void loadAvatar(Activity activity, UserEntity user, String uid, ImageView avatarView, ImageView blurView) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        int defaultAvatar = R.drawable.default_avatar_yuan_70_3x;
        String url = uid == null ? null
                : user != null ? MineImagePickerFragment.buildAvatarUrl(user) : AvatarHelper.getAvatarUrl(uid);
        if (avatarView != null) {
            if (url == null || url.isEmpty()) {
                avatarView.setImageResource(defaultAvatar);
            } else {
                Glide.with(activity).load(url)
                        .apply(RequestOptions.circleCropTransform().placeholder(defaultAvatar).error(defaultAvatar))
                        .into(avatarView);
            }
        }
        if (blurView != null) {
            if (url == null || url.isEmpty()) {
                blurView.setImageResource(defaultAvatar);
            } else {
                Glide.with(activity).load(url).apply(RequestOptions.centerCropTransform().error(defaultAvatar)).into(blurView);
            }
            if (Build.VERSION.SDK_INT >= 31) {
                blurView.setRenderEffect(RenderEffect.createBlurEffect(25f, 25f, Shader.TileMode.CLAMP));
            }
        }
    }
}
