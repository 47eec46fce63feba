/*
 * Frame task that takes its image from a FrameListener. When the task completes, it prepares a
 * pending result and attaches a callback that runs on SlideDirection's executor.
 */
package unnamed;

public final class ScheduledTask extends FrameTask {
    @Override
    public ImageProxy2 getResult(FrameListener source) {
        ImageProxy2 image = source.getImage();
        return image;
    }

    @Override
    public void onComplete(ImageProxy2 image) {
        PendingResult pending = this.prepare(image);
        pending.addCallback(new DispatchRunnable8(0, pending, new GroupChatHelper(image, 26)), SlideDirection.getExecutor());
    }

    @Override
    public void onStart() {
    }
}
