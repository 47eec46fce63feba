package unnamed;

/**
 * Told of the stages of a chunked upload (ChunkedUploadTask), on the main thread: chunk is the
 * 1-based chunk being sent, chunks their number.
 */
public interface ConfigCallback {
    void onPause(int chunk, int chunks, String fileName);

    void onError(int errorCode, int chunk, int chunks, String fileName, String fileMd5, String filePath);

    void onUploading(int progress, int chunk, int chunks, String fileName, String fileMd5, String filePath);

    void onUploadSuccess(int chunk, int chunks, String fileName, String fileMd5, String filePath);
}
