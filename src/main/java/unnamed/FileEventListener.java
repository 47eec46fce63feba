package unnamed;

import java.io.File;

/**
 * 文件事件监听器。
 */
public interface FileEventListener {

    /**
     * 文件添加事件回调。
     *
     * @param file 新添加的文件对象。
     */
    void onFileAdded(File file);

    /**
     * 文件修改事件回调。
     *
     * @param file 被修改的文件对象。
     */
    void onFileChanged(File file);

    /**
     * 文件删除事件回调。
     *
     * @param file 被删除的文件对象。
     */
    void onFileRemoved(File file);
}
