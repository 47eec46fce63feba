/*
 * Callbacks for an upload's start, progress, finish, error and cancel, each also given the
 * ErrorListener2 provider.
 */
package unnamed;

public abstract interface UploadListener {
    void onStart(int fileId, ErrorListener2 nfUploadProvider);
    void onProgress(int percentage, ErrorListener2 nfUploadProvider2, int andInt);
    void onFinish(int fileId, ErrorListener2 nfUploadProvider3);
    void onError(int exceptionType, ErrorListener2 nfUploadProvider4, Exception e);
    void onCancel(int fileId, ErrorListener2 nfUploadProvider);
}
