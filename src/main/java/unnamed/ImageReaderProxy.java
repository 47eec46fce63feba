package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * 对图像读取器的抽象封装接口。
 */
public interface ImageReaderProxy {

    /**
     * 获取最新的图像数据。
     */
    ImageProxy acquireLatestImage();

    /**
     * 获取下一帧图像数据。
     */
    ImageProxy acquireNextImage();

    /**
     * 关闭图像读取器。
     */
    void close();

    /**
     * 获取图像高度。
     */
    int getHeight();

    /**
     * 获取最大图像数量。
     */
    int getMaxImages();

    /**
     * 获取图像格式。
     */
    int getImageFormat();

    /**
     * 获取图像读取器的表面对象。
     */
    Surface getSurface();

    /**
     * 获取图像宽度。
     */
    int getWidth();

    /**
     * 清除图像可用事件监听器。
     */
    void clearOnImageAvailableListener();

    /**
     * 设置图像可用事件监听器。
     *
     * @param imageAvailableListener 监听器实例。
     * @param executor               执行回调的线程池。
     */
    void setOnImageAvailableListener(
            ImageAvailableListener imageAvailableListener,
            Executor executor
    );
}
