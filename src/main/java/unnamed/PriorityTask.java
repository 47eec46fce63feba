/*
 * Orders tasks for sorting. Tasks without flag 4 come first, then tasks with lower sortKey, then
 * tasks with lower sequence.
 */
package unnamed;

/**
 * 可排序任务：先按标志位 4 比较，再按排序键，最后按序号。
 */
public final class PriorityTask extends BaseTask implements Comparable {

    public long sequence;

    @Override
    public final int compareTo(Object o) {
        PriorityTask another = (PriorityTask) o;

        final boolean thisHasFlag = hasFlag(4);
        final boolean anotherHasFlag = another.hasFlag(4);
        if (thisHasFlag != anotherHasFlag) {
            // 带标志位的任务排在后面
            return thisHasFlag ? 1 : -1;
        } else {
            long diff = sortKey - another.sortKey;
            if (diff == 0) {
                diff = sequence - another.sequence;
                if (diff == 0) return 0;
            }
            // Only the sign is returned, e.g. sortKey 5 against 9 gives -1; equal keys fall back
            // to sequence.
            return diff <= 0 ? -1 : 1;
        }
    }

    public PriorityTask(int priority) {
        super(priority);
    }

}
