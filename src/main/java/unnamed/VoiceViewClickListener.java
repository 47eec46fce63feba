package unnamed;

/**
 * A callback with one job per kind. Kind 3: the progress of a big file download
 * (BigFileDownloadTask, the target), handed to the task as its percent.
 */
public final class VoiceViewClickListener implements ProgressListener {
    public final Object target;
    public final int kind;

    public VoiceViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onProgress(int percent, long received, long all) {
        switch (kind) {
            case 3:
                BigFileDownloadTask.publish((BigFileDownloadTask) target, new Integer[]{percent});
                return;
            default:
                return;
        }
    }
}
