/*
 * Loads user and group avatars through Glide. The user and group entry points resolve a URL and a
 * cache signature, then call loadImageWithOptions. That method assembles RequestOptions from the
 * signature, the cache flags, a rounded-corner transform and the placeholder and error drawables,
 * then loads into the ImageView. The static cacheEnabled flag gates both the full disk cache and
 * skipping the memory cache.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.R;
import com.selvanor.chat.http.logic.dto.GroupEntity;

/**
 * 头像图片加载工具类
 * 统一处理缓存签名、缓存策略、圆角、占位图和错误图
 */
public abstract class GroupAvatarLoader {

    /** Whether avatar loads may use the disk-cache and memory-cache settings asked for. */
    public static boolean cacheEnabled = true;

    /**
     * 加载头像图片
     * @param dispatcher 图片加载请求管理器
     * @param userUid 用于生成图片URL的用户uid
     * @param userImgFileName 缓存签名（为null时不设置）
     * @param targetView 目标ImageView
     * @param borderRadius 圆角半径（dp，大于0时生效）
     * @param placeholder 占位图资源ID
     * @param diskCacheEnabled 是否启用全部磁盘缓存
     * @param skipMemoryCache 是否跳过内存缓存
     */
    public static void loadImage(RequestManager dispatcher, String userUid, String userImgFileName,
                                 ImageView targetView, int borderRadius, int placeholder, boolean diskCacheEnabled, boolean skipMemoryCache) {
        // The avatar file name becomes the cache signature, so a new file name bypasses the cached
        // image for the same URL.
        String url = AvatarHelper.getAvatarUrl(userUid);
        // An errorRes of -1 fails the greater-than-zero check, so user avatars get no error
        // drawable.
        loadImageWithOptions(dispatcher, url, userImgFileName, targetView, borderRadius, placeholder, -1, diskCacheEnabled, skipMemoryCache);
    }

    /**
     * 加载图片 - Context重载方法
     * @param context 上下文
     */
    public static void loadImageWithContext(android.content.Context context, String userUid, String userImgFileName,
                                          ImageView targetView, int borderRadius, int placeholder, boolean diskCacheEnabled) {
        // The Context and Fragment variants always keep the memory cache; Glide.with(fragment)
        // ties the request to that fragment's lifecycle.
        loadImage(Glide.with(context), userUid, userImgFileName, targetView, borderRadius, placeholder,
                diskCacheEnabled, false);
    }

    /**
     * 加载图片 - Fragment重载方法
     * @param fragment Fragment
     */
    public static void loadImageWithFragment(Fragment fragment, String userUid, String userImgFileName,
                                           ImageView targetView, int borderRadius, int placeholder, boolean diskCacheEnabled) {
        loadImage(Glide.with(fragment), userUid, userImgFileName, targetView, borderRadius, placeholder,
                diskCacheEnabled, false);
    }

    /**
     * 加载群头像（群头像更新时间戳作为缓存签名）
     *
     * @param dispatcher 图片加载请求管理器
     * @param groupUid 群UID
     * @param iconImageView 图标ImageView
     * @param roundedCorners 圆角半径（dp，大于0时生效）
     * @param skipMemoryCache 是否跳过内存缓存（需同时启用缓存配置）
     * @param placeholderRes 占位图及错误图资源ID（为-1时使用默认群头像）
     */
    public static void loadGroupAvatar(RequestManager dispatcher, String groupUid, ImageView iconImageView,
                                        int roundedCorners, boolean skipMemoryCache, int placeholderRes) {

        // 检查是否启用缓存
        final boolean cacheEnabled = GroupAvatarLoader.cacheEnabled;

        // Stays null when there is no session manager, the group is unknown or the timestamp is
        // not positive; no signature is then set.
        String timestamp = null;
        // 获取群头像更新时间戳
        GroupChatHelper groupHelper = MyApplication.sInstance.imManager.sessionManager;
        if (groupHelper != null) {
            GroupEntity group = groupHelper.findGroupById(groupUid);
            if (group != null) {
                long groupImageUpdateTimestamp = group.getGroupImageUpdateTimestamp();
                if(groupImageUpdateTimestamp>0){
                    timestamp=String.valueOf(groupImageUpdateTimestamp);
                }
            }
        }

        // 获取群头像URL
        String url = GroupsFragment.buildAvatarUrl(groupUid);

        // 加载图片
        loadImageWithOptions(dispatcher, url, timestamp, iconImageView, roundedCorners,
                placeholderRes != -1 ? placeholderRes : R.drawable.groupchat_groups_icon_default,
                placeholderRes != -1 ? placeholderRes : R.drawable.groupchat_groups_icon_default,
                false, skipMemoryCache && cacheEnabled);
    }

    /**
     * 通用图片加载方法
     * @param dispatcher 图片加载请求管理器
     * @param url 图片URL
     * @param signature 签名（用于缓存）
     * @param imageView 目标图片视图
     * @param roundedCorners 圆角半径（dp，大于0时生效）
     * @param placeholderRes 占位图资源ID
     * @param errorRes 错误图资源ID
     * @param isDefaultDiskCacheEnabled 是否启用全部磁盘缓存
     * @param skipMemoryCache 是否跳过内存缓存
     */
    public static void loadImageWithOptions(RequestManager dispatcher, String url,
                                            String signature, ImageView imageView, int roundedCorners,
                                            int placeholderRes, int errorRes,
                                            boolean isDefaultDiskCacheEnabled, boolean skipMemoryCache) {

        // 检查是否启用缓存
        final boolean cacheEnabled = GroupAvatarLoader.cacheEnabled;

        // Each builder call's return value is reassigned, so every option below accumulates on the
        // same request options.
        BaseRequestOptions<?> requestOptions = new RequestOptions();

        if (signature != null) {
            // The signature becomes part of Glide's cache key; changing it, for example from "5"
            // to "6", makes Glide fetch a fresh copy instead of reusing the cached one.
            requestOptions = ((RequestOptions)requestOptions).signature(new ObjectKey(signature));
        }
        if (cacheEnabled && isDefaultDiskCacheEnabled) {
            requestOptions = ((RequestOptions)requestOptions).diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        if (cacheEnabled && skipMemoryCache) {
            requestOptions = ((RequestOptions)requestOptions).skipMemoryCache(true);
        }

        if (roundedCorners > 0) {
            // Radius is given in dp and converted to pixels. CenterCrop runs first so the corners
            // are cut from the cropped image.
            MultiTransformation mt = new MultiTransformation(new CenterCrop(),
                    new RoundedCorners(ImageUtils.dpToPx(MyApplication.sInstance, roundedCorners)));
            requestOptions = ((RequestOptions)requestOptions).optionalTransform(mt);
        }

        // Resource ids of zero or below are skipped, which is how -1 means "none".
        if (placeholderRes > 0) {
            requestOptions = ((RequestOptions)requestOptions).placeholder(placeholderRes);
        }

        if (errorRes > 0) {
            requestOptions = ((RequestOptions)requestOptions).error(errorRes);
        }

        // Cross-fades a loaded image in, except when it comes from the memory cache.
        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();

        dispatcher
            .load(url)
            .transition(transitionOptions)
            .apply(requestOptions)
            .into(imageView);
    }
}
