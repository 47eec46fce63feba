/*
 * Runs one step of a Flutter method-channel request, picked by mode. Mode 0 refreshes a token and
 * posts a mode 2 task to the main looper, which stores a non-empty token and replies with it or
 * with null; modes 1 and 3 store and reply directly. The three-argument constructor sets mode 4,
 * which treats token as a video file path, reads its duration, size and a JPEG thumbnail through
 * readInfo, and posts the resulting map to the main looper for the reply.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public final class TokenRefreshTask implements Runnable {

    /**
     * Values 0 to 3 select the token branches; any other value, such as the 4 set by the
     * three-argument constructor, selects the video-info branch.
     */
    public final int mode;
    public final Context context;
    public final String token;
    public final MethodChannel.Result result;

    public TokenRefreshTask(Context context, String token, MethodChannel.Result result) {
        this.mode = 4;
        this.context = context;
        this.token = token;
        this.result = result;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                try {
                    // Runs on the calling thread; the reply is deferred to the main looper because
                    // Flutter results are answered on the platform thread.
                    String refreshedToken = TokenManager.getInstance().refreshIfNeeded(token);
                    Context ctx = context;
                    if (ctx != null) {
                        new Handler(ctx.getMainLooper()).post(
                                new TokenRefreshTask(refreshedToken, ctx, result, 2));
                    }
                    return;
                } catch (Exception e) {
                    // On failure the result is answered by a ReplyRunnable2 posted to the main
                    // looper, and any error while posting is swallowed.
                    Log.e("FinanceChannelHelper", "【FinanceChannel】Dp.Life token 刷新异常", e);
                    Context ctx = context;
                    if (ctx != null) {
                        try {
                            new Handler(ctx.getMainLooper()).post(new ReplyRunnable2(5, result));
                        } catch (Exception ignored) {
                        }
                    }
                    return;
                }
            case 1:
                if (token != null && !token.isEmpty()) {
                    ChannelRegistrar.saveToken(context, token, TokenManager.getInstance().refreshToken);
                }
                // The log shows only whether the token exists and its length, not its text.
                Log.d("FinanceChannelHelper", "【FinanceChannel】返回 Dp.Life token: " + (token !=
                        null ? "有值(长度:" + token.length() + ")" : "null"));
                // Replies with the token even when it is null or empty; only the save is skipped
                // then.
                result.success(token);
                return;
            case 2:
                if (token != null && !token.isEmpty()) {
                    ChannelRegistrar.saveToken(context, token, TokenManager.getInstance().refreshToken);
                    result.success(token);
                } else {
                    result.success(null);
                }
                return;
            case 3:
                if (token != null && !token.isEmpty()) {
                    Log.d("FinanceChannelHelper", "【FinanceChannel】刷新成功，新 Token 长度: " +
                            token.length());
                    // Unlike modes 1 and 2, this stores through saveRefreshedToken and takes the
                    // refresh token from TokenRefresher rather than TokenManager.
                    ChannelRegistrar.saveRefreshedToken(context, token, TokenRefresher
                            .getInstance().refreshToken);
                    result.success(token);
                } else {
                    Log.w("FinanceChannelHelper", "【FinanceChannel】刷新失败");
                    result.success(null);
                }
                return;
            default:
                // readInfo does file and decoder work here; its map, or null on failure, goes to a
                // ReplyRunnable posted on the main looper.
                HashMap<String, Object> info = readInfo(context, token);
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).post(new ReplyRunnable(result, info, 18));
                return;
        }
    }

    public TokenRefreshTask(String token, Context context, MethodChannel.Result result, int mode) {
        this.mode = mode;
        this.token = token;
        this.context = context;
        this.result = result;
    }

    /**
     * Returns null for a null, empty or non-file path and for any exception while reading;
     * otherwise returns a map with thumbPath, durationMs, width and height, where thumbPath stays
     * empty if no frame could be taken or written.
     */
    private static HashMap<String, Object> readInfo(Context context, String path) {
        if (path == null) {
            return null;
        }
        if (path.isEmpty()) {
            return null;
        }
        if (!(new File(path)).isFile()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Metadata keys: 9 duration, 18 width, 19 height, 24 rotation
            String durStr = retriever.extractMetadata(9);
            // Each value defaults to 0 when its key is missing or is not a number.
            long durationMs = 0L;
            if (durStr != null) {
                try {
                    durationMs = Long.parseLong(durStr);
                } catch (Exception ignored) {
                }
            }
            int width = 0;
            String wStr = retriever.extractMetadata(18);
            if (wStr != null) {
                try {
                    width = Integer.parseInt(wStr);
                } catch (Exception ignored) {
                }
            }
            int height = 0;
            String hStr = retriever.extractMetadata(19);
            if (hStr != null) {
                try {
                    height = Integer.parseInt(hStr);
                } catch (Exception ignored) {
                }
            }
            int rotation = 0;
            String rotStr = retriever.extractMetadata(24);
            if (rotStr != null) {
                try {
                    rotation = Integer.parseInt(rotStr);
                } catch (Exception ignored) {
                }
            }
            // Metadata reports stored dimensions, so for a quarter-turn the pair is swapped:
            // 1920x1080 with rotation 90 becomes width 1080, height 1920.
            if (rotation == 90 || rotation == 270) {
                int tmp = width;
                width = height;
                height = tmp;
            }
            String thumbnailPath = "";
            // Asks for the sync frame closest to 0.1 s (the time is in microseconds, and 2 is
            // OPTION_CLOSEST_SYNC), falling back to a representative frame.
            Bitmap rawFrame = retriever.getFrameAtTime(100000L, 2);
            if (rawFrame == null) {
                rawFrame = retriever.getFrameAtTime();
            }
            if (rawFrame != null) {
                Bitmap copy = unnamed.BitmapCopier.copy(rawFrame);
                // The raw frame is recycled only when copy returned a different bitmap, so a
                // bitmap still in use is not freed.
                if (copy != rawFrame) {
                    rawFrame.recycle();
                }
                // A width or height left at 0 by the metadata is taken from the decoded frame.
                if (width <= 0) {
                    width = copy.getWidth();
                }
                if (height <= 0) {
                    height = copy.getHeight();
                }
                File cacheDir = new File(context.getCacheDir(), "moment_picker");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                File frameFile = new File(cacheDir,
                        "moment_video_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream fos = new FileOutputStream(frameFile)) {
                    // Writes JPEG at quality 82, and the path is recorded only when compress
                    // reports success.
                    if (copy.compress(Bitmap.CompressFormat.JPEG, 82, fos)) {
                        thumbnailPath = frameFile.getAbsolutePath();
                    }
                }
                copy.recycle();
            }
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("thumbPath", thumbnailPath);
            // Clamps to Integer.MAX_VALUE so the value fits an int, so 3000000000 ms becomes
            // 2147483647.
            resultMap.put("durationMs", (durationMs > 2147483647L) ? 2147483647 : (int) durationMs);
            resultMap.put("width", width);
            resultMap.put("height", height);
            return resultMap;
        } catch (Exception e) {
            Log.w("MomentVideoInfo", "读取朋友圈视频失败: " + path, e);
            return null;
        } finally {
            // The retriever is released on every path, and errors from release are ignored.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
