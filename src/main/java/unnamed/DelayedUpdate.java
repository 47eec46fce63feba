/*
 * Sets the target animator's frame range from rowIndex to columnIndex plus 0.99, re-queuing itself
 * until the target has a composition.
 */
package unnamed;

public final class DelayedUpdate implements CompositionTask {
    public final StringTarget target;
    public final int rowIndex;
    public final int columnIndex;

    public DelayedUpdate(StringTarget target, int rowIndex, int columnIndex) {
        this.target = target;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }

    @Override
    public final void run() {
        final LottieComposition composition = this.target.composition;
        // No composition yet: queue a copy of this task to run once it is set.
        if (composition == null) {
            this.target.pendingTasks.add(new DelayedUpdate(this.target, this.rowIndex, this.columnIndex));
            return;
        }
        // The +0.99 keeps the end frame in range, e.g. 3 and 7 give the range 3 to 7.99.
        this.target.animator.setMinAndMaxFrames(this.rowIndex, (float) this.columnIndex + 0.99F);
    }
}
