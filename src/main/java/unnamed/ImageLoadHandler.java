/*
 * Delivers the outcome of a network image load back to the thread this Handler runs on. Message
 * code 0 carries the Bitmap in obj and calls onLoaded, code -1 calls onFailed, and any other code
 * is ignored. imageTag is used only in the log lines.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

public final class ImageLoadHandler extends Handler {
    public final ImageLoadCallback callback;
    public final ImageView imageView;
    public final String imageTag;

    public ImageLoadHandler(String str, ImageLoadCallback imageLoadCallback, ImageView imageView2) {
        this.imageTag = str;
        this.callback = imageLoadCallback;
        this.imageView = imageView2;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        ImageView imageView2 = this.imageView;
        ImageLoadCallback imageLoadCallback = this.callback;
        String str = this.imageTag;
        if (i == 0) {
            int i2 = Binarizer.flags;
            DebugLogger.log("\u3010ABL\u3011》》》》》》》图片", str, "从网络加载完成，即将显示到UI上.", "rc7");
            imageLoadCallback.onLoaded(imageView2, (Bitmap) message.obj);
        } else if (i == -1) {
            int i3 = Binarizer.flags;
            DebugLogger.log("\u3010ABL\u3011》》》》》》》图片", str, "从网络加载失败了！", "rc7");
            imageLoadCallback.onFailed(imageView2);
        }
    }
}
